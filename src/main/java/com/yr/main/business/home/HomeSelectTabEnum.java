/*
 * Maps tab type strings to the three home pages. getInstanceByType compares each constant's type
 * with equals and returns MakeFriend when none match, including null input, so it never returns
 * null.
 */
package com.yr.main.business.home;

public enum HomeSelectTabEnum {
    MakeFriend("FRIEND","交友"),
    Discover("GROUP","广场"),
    Private("PRIVATE","私房");

    private String type;
    private String name;

    HomeSelectTabEnum(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public static HomeSelectTabEnum getInstanceByType(String type){
        HomeSelectTabEnum[] values = HomeSelectTabEnum.values();
        for (HomeSelectTabEnum homeSelectTabEnum : values) {
            if (homeSelectTabEnum.getType().equals(type)){
                return homeSelectTabEnum;
            }
        }
        return HomeSelectTabEnum.MakeFriend;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
