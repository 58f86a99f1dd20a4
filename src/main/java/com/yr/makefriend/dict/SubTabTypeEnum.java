/*
 * Maps three sub-tab kinds to a code string and a display label. The static lookups scan values()
 * in declaration order and return the first constant whose label or code equals the argument, or
 * null when none matches.
 */
package com.yr.makefriend.dict;

public enum SubTabTypeEnum {
    FOCUS("FOCUS","关注"),RECOMMEND("RECOMMEND","推荐"),NEW("NEW","新人");

    private String type;

    private String name;

    SubTabTypeEnum(String type,String name) {
        this.type = type;
        this.name = name;
    }

    public static SubTabTypeEnum getInstanceByName(String name){
        for (SubTabTypeEnum tabTypeEnum : values()){
            // The constant's own label is the receiver of equals, so a null or unknown argument
            // simply finds no match and falls through to null.
            if (tabTypeEnum.getName().equals(name)){
                return tabTypeEnum;
            }
        }
        return null;
    }

    public static SubTabTypeEnum getInstanceByType(String type){
        for (SubTabTypeEnum tabTypeEnum : values()){
            if (tabTypeEnum.getType().equals(type)){
                return tabTypeEnum;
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
