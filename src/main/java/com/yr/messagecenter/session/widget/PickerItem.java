/*
 * A read-only pair of an integer id and display text, used as one entry in WheelView's list.
 */
package com.yr.messagecenter.session.widget;

/**
 * 滚轮选择框的一项：id 为选中后交回的值，name 为显示的文字
 */
public class PickerItem {

    private int id;
    private String name;

    public PickerItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
