/*
 * Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp): on-demand player. No decoding or
 * rendering here; it keeps the player state (url, mute, loop, paused) so the app's code runs, and
 * reports no playback events.
 */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private ITXVodPlayListener mListener;
    private TXVodPlayConfig mConfig;
    private TXCloudVideoView mView;
    private String mUrl;
    private boolean mMute;
    private boolean mLoop;
    private boolean mAutoPlay = true;
    private boolean mPlaying;
    private int mRenderMode;
    private int mPosition;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        mConfig = config;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        mListener = listener;
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    /**
     * @return 0 when the url is accepted
     */
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        mUrl = url;
        mPlaying = mAutoPlay;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mPlaying = false;
        mUrl = null;
        return 0;
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        mPlaying = mUrl != null;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * Seconds played; nothing is decoded here, so the position is where the last seek put it.
     */
    public float getCurrentPlaybackTime() {
        return mUrl == null ? 0 : mPosition;
    }

    /**
     * Seconds; unknown without decoding, so 0.
     */
    public float getDuration() {
        return 0;
    }

    public void seek(int seconds) {
        mPosition = Math.max(0, seconds);
    }
}
