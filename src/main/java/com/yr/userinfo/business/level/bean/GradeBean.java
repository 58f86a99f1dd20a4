/*
 * Pairs a drawable resource id with a caption; both values are set only in the constructor and are
 * read through getters afterwards.
 */
package com.yr.userinfo.business.level.bean;

/**
 * 升级规则里的一项：图标与说明
 */
public class GradeBean {

    private int icon;
    private String title;

    public GradeBean(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
