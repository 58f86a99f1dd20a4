/*
 * Carries the PK invite result status and the inviting anchor's uid; both are fixed at
 * construction.
 */
package com.yr.agora.event;

/**
 * PK 邀请有了结果（status：1 接受，2/3 失败），sendPkUid 为发起邀请的主播
 */
public class PKDialogCloseEvent {

    private int status;
    private int sendPkUid;

    public PKDialogCloseEvent(int status, int sendPkUid) {
        this.status = status;
        this.sendPkUid = sendPkUid;
    }

    public int getStatus() {
        return status;
    }

    public int getSendPkUid() {
        return sendPkUid;
    }
}
