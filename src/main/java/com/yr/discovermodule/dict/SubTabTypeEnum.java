/*
 * Lists the discover page's sub-tabs, each pairing a type code with a display title, and resolves
 * either string back to its constant by a linear scan over values(), returning null when nothing
 * matches.
 */
package com.yr.discovermodule.dict;

/**
 * <pre>
 *     desc   : 首页子tab
 * </pre>
 */
public enum SubTabTypeEnum {
    /**
     * 动态列表
     */
    DYNAMIC("DYNAMIC", "动态"),
    /**
     * 推荐的视频
     */
    RECOMMEND("RECOMMEND", "推荐"),
    /**
     * 我的视频,女神身份有此tab
     */
    MYVIDEO("MYVIDEO", "我的视频"),
    /**
     * 我的动态,女神身份有此tab
     */
    MYDYNAMIC("MYDYNAMIC", "我的动态");

    private String type;
    private String name;


    SubTabTypeEnum(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }


    public String getType() {
        return type;
    }


    /**
     * Matches on the display title, so a null or unknown title returns null rather than throwing,
     * because equals is called on the constant's own name.
     */
    public static SubTabTypeEnum getInstanceByName(String tab_name) {
        for (SubTabTypeEnum subTabTypeEnum : values()) {
            if (subTabTypeEnum.getName().equals(tab_name)) {
                return subTabTypeEnum;
            }
        }
        return null;
    }


    public static SubTabTypeEnum getInstanceByType(String tab_type) {
        for (SubTabTypeEnum subTabTypeEnum : values()) {
            if (subTabTypeEnum.getType().equals(tab_type)) {
                return subTabTypeEnum;
            }
        }
        return null;
    }
}
