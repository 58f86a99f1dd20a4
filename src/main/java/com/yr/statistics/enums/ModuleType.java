/*
 * The record kinds; getType gives the string that AppStatisticsUtil sends in the type field.
 */
package com.yr.statistics.enums;

/**
 * 统计记录类型：页面展示或用户动作。
 */
public enum ModuleType {
    Page("page"),
    Action("action");

    private final String type;

    ModuleType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
