/*
 * Maps the server's status code to a constant, using a fallback for any unmatched code.
 */
package com.yr.usermanager.enums;

/**
 * 资料完善状态（服务端 perfect_info_status）。
 */
public enum PerfectInfoStatusEnum {
    NotSelectSex(0),
    HaveSelectSex(1);

    private final int type;

    PerfectInfoStatusEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** 未知取值按未选性别处理 */
    public static PerfectInfoStatusEnum getInstanceByType(int type) {
        // For example, 1 gives HaveSelectSex, and 0 or 5 gives NotSelectSex.
        for (PerfectInfoStatusEnum e : values()) {
            if (e.type == type) {
                return e;
            }
        }
        return NotSelectSex;
    }
}
