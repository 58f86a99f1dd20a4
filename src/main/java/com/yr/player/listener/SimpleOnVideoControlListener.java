package com.yr.player.listener;

/**
 * 控制栏按钮的回调，页面只重写需要的方法
 */
public class SimpleOnVideoControlListener {

    /**
     * 点了返回
     */
    public void onBack() {
    }

    /**
     * 点了全屏
     */
    public void onFullScreen() {
    }

    /**
     * 出错后点了重试
     *
     * @param playMode 1 点播，2 直播
     */
    public void onRetry(int playMode) {
    }
}
