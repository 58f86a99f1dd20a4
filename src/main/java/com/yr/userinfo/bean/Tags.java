/*
 * Read-only holder for one tag's numeric id and display title, getters only.
 */
package com.yr.userinfo.bean;

/**
 * 一个个人标签：id 与标题
 */
public class Tags {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
