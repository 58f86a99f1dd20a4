/*
 * Holds an appended tab's id, title and display-style code, with getters only. Being Serializable
 * lets it be passed through Java serialization, for example in a Bundle.
 */
package com.yr.usermanager.model;

import java.io.Serializable;

/**
 * 页面顶部追加的标签（如消息页的会话标签）。
 */
public class AppTabAppendBean implements Serializable {
    private String id;
    private String title;
    private int show_style;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getShow_style() {
        return show_style;
    }
}
