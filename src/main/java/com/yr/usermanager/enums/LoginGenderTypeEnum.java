/*
 * Maps the server's gender code to a constant, with Unknown for any unmatched code.
 */
package com.yr.usermanager.enums;

/**
 * 登录用户性别（服务端 gender：1 男，2 女，其余未知）。
 */
public enum LoginGenderTypeEnum {
    Unknown(0),
    Male(1),
    Female(2);

    private final int type;

    LoginGenderTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Linear scan over the constants: 2 gives Female, while 0, 3 or -1 give Unknown.
     */
    public static LoginGenderTypeEnum getInstanceByType(int type) {
        for (LoginGenderTypeEnum e : values()) {
            if (e.type == type) {
                return e;
            }
        }
        return Unknown;
    }
}
