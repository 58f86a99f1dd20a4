package com.yr.messagecenter.msgreceive.interfaces;

public interface OnMessageReceiveChangeListener {
    void onMessageReceiveChange();
}
