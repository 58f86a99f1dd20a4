/*
 * Holds an int status and an int open_time for a lottery, both reading 0 when unset.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class LiveLotteryBean implements Serializable {
    private int status;
    private int open_time;

    public int getStatus() {
        return status;
    }

    public int getOpen_time() {
        return open_time;
    }
}
