/*
 * Groups three read-only strings (animation, name and background image) with getters only; nothing
 * in this class assigns them.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class EnterExt implements Serializable {
    private String animation;
    private String name;
    private String images_bg;

    public String getAnimation() {
        return animation;
    }

    public String getName() {
        return name;
    }

    public String getImages_bg() {
        return images_bg;
    }
}
