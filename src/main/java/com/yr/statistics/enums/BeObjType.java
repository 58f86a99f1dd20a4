/*
 * The object types an action can target; getType gives the lowercase string sent as obj_type.
 */
package com.yr.statistics.enums;

/**
 * 统计动作作用的对象类型。
 */
public enum BeObjType {
    Video("video"),
    Picture("picture");

    private final String type;

    BeObjType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
