/*
 * Holds five read-only strings for one game entry: type, URL, scale, title and icon. scale is
 * text, so any numeric use needs parsing.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class LiveGameBean implements Serializable {
    private String type;
    private String url;
    private String scale;
    private String title;
    private String icon;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getScale() {
        return scale;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
