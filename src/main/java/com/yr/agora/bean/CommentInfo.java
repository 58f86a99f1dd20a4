/*
 * Holds one displayed comment as three read-only strings: a name, an avatar value and the comment
 * text.
 */
package com.yr.agora.bean;

import java.io.Serializable;

/**
 * 女神邀约页上滚动展示的一条评价
 */
public class CommentInfo implements Serializable {

    private String name;
    private String avatar;
    private String des;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDes() {
        return des;
    }
}
