/*
 * Serializable medal record with a name, two icon addresses, status values and texts, all
 * read-only. It is the element type of the list in CustomMedalListBean.
 */
package com.yr.usermanager.model;

import java.io.Serializable;

/**
 * 勋章：is_get 为 1 表示已获得（显示 icon，否则 icon_gray）。
 */
public class MedalBean implements Serializable {
    /**
     * sub_type and status are ints whose meaning is not fixed in this class.
     */
    private int sub_type;
    private String name;
    private String icon;
    private String icon_gray;
    private int status;
    private int is_get;
    private String remark;
    /**
     * points is held as a string, so any arithmetic on it needs parsing first.
     */
    private String points;
    private String complete_text;

    public int getSub_type() {
        return sub_type;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_gray() {
        return icon_gray;
    }

    public int getStatus() {
        return status;
    }

    public int getIs_get() {
        return is_get;
    }

    public String getRemark() {
        return remark;
    }

    public String getPoints() {
        return points;
    }

    public String getComplete_text() {
        return complete_text;
    }
}
