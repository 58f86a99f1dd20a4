package com.yr.agora.dict;

/**
 * 一对一音视频通话的角色：CALL 拨打方，ACCEPT 接听方
 */
public enum P2PAVChatType {
    CALL,
    ACCEPT
}
