/*
 * A two-event callback, with one method for the first frame and one for the end of playback.
 */
package com.yr.player.listener;

/**
 * 点播播放的两个节点：首帧出现、播放结束
 */
public interface SimplePlayerCallback {
    void onFirstView();

    void onCompletion();
}
