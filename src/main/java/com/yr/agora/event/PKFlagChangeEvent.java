/*
 * Carries the new int value of the PK switch.
 */
package com.yr.agora.event;

/**
 * 主播的“接受 PK”开关已改
 */
public class PKFlagChangeEvent {

    private int flag;

    public PKFlagChangeEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
