/*
 * Describes a tab tree. Each node carries a type, a title and a selected-child key, and children
 * of the same type are nested through tab_list. A second list holds extra appended tabs. The bean
 * is Serializable and read-only, and any list may be null when absent.
 */
package com.yr.usermanager.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务端下发的页面标签配置：type 为标签类型，select 为默认选中的子标签，tab_list 为子标签。
 */
public class AppTabItemBean implements Serializable {
    private String type;
    private String title;
    /**
     * Held as a String, so match it against a child's value by equals.
     */
    private String select;
    /**
     * Recursive, so nodes can nest to any depth, and a leaf has a null or empty list.
     */
    private List<AppTabItemBean> tab_list;
    /**
     * Declared as ArrayList and built from Serializable elements, so the whole field can be
     * serialized with its node.
     */
    private ArrayList<AppTabAppendBean> tab_list_append;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSelect() {
        return select;
    }

    public List<AppTabItemBean> getTab_list() {
        return tab_list;
    }

    public ArrayList<AppTabAppendBean> getTab_list_append() {
        return tab_list_append;
    }
}
