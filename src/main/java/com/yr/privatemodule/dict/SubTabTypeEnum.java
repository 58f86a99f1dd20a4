/*
 * Maps each sub-tab to a type code and a display name, and looks a constant up by either field.
 */
package com.yr.privatemodule.dict;

public enum SubTabTypeEnum {
    RECOMMEND("RECOMMEND", "推荐"),
    VIDEO("VIDEO", "视频");

    private String type;
    private String name;

    SubTabTypeEnum(String type, String name){
        this.type = type;
        this.name = name;
    }

    /**
     * Matches the display name exactly. Unmatched or null input falls back to RECOMMEND, so this
     * never returns null.
     */
    public static SubTabTypeEnum getInstanceByName(String name) {
        for (SubTabTypeEnum subTabTypeEnum : values()) {
            if (subTabTypeEnum.getName().equals(name)) {
                return subTabTypeEnum;
            }
        }
        return RECOMMEND;
    }

    /**
     * Unlike the name lookup, an unknown or null type returns null.
     */
    public static SubTabTypeEnum getInstanceByType(String type) {
        for (SubTabTypeEnum subTabTypeEnum : values()) {
            if (subTabTypeEnum.getType().equals(type)) {
                return subTabTypeEnum;
            }
        }
        return null;
    }
    public String getName() {
        return name;
    }
    public String getType() {
        return type;
    }
}
