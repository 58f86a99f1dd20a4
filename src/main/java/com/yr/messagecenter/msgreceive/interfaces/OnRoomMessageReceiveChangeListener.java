package com.yr.messagecenter.msgreceive.interfaces;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public interface OnRoomMessageReceiveChangeListener {
    void onMessageReceiveChange(ChatRoomMessage chatRoomMessage);
}
