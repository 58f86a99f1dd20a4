/*
 * Carries a single pk id, which is fixed at construction.
 */
package com.yr.agora.event;

/**
 * PK 邀请已发出，服务器给出的 pk id
 */
public class PKDialogPKIdEvent {

    private int pkId;

    public PKDialogPKIdEvent(int pkId) {
        this.pkId = pkId;
    }

    public int getPkId() {
        return pkId;
    }
}
