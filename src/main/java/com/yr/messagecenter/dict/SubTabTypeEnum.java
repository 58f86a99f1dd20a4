/*
 * Defines the message-center sub-tab kinds, each with a type key and a display name, and looks
 * them up by either field. Name lookup falls back to MESSAGE when nothing matches, while type
 * lookup returns null.
 */
package com.yr.messagecenter.dict;

/**
 * 子频道类型
 */

public enum SubTabTypeEnum {

    /**
     * 消息子tab，注意，同一级别子tab，同级别的不要重复定义
     */
    MESSAGE("MESSAGE", "消息"),


    /**
     * 附近的人子tab，同级别的不要与其他重复
     */
    NEARBY("NEARBY", "附近的人"),

    /**
     *  绅士，同级别的不要与其他重复
     */
    GENTRY("GENTRY", "绅士区"),


    /**
     * 玩家，同级别的不要与其他重复
     */
    GAME("GAME", "玩家区");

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
     * A null or unknown name yields MESSAGE. Duplicate names would resolve to the first constant
     * in declaration order.
     */
    public static SubTabTypeEnum getInstanceByName(String name) {
        for (SubTabTypeEnum stte : values()) {
            if (stte.getName().equals(name)) {
                return stte;
            }
        }

        return MESSAGE;
    }

    /**
     * Callers must handle null for an unmatched type. A null argument also returns null, because
     * equals(null) is false.
     */
    public static SubTabTypeEnum getInstanceByType(String type) {
        for (SubTabTypeEnum stte : values()) {
            if (stte.getType().equals(type)) {
                return stte;
            }
        }

        return null;
    }

}
