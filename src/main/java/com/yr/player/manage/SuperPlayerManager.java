/*
 * Shares one player view across list rows. play detaches the view from whatever container holds
 * it, attaches it at full size to the given row's container and starts the URL. release resets the
 * player and detaches the view. Play events from the VOD player go to the one registered
 * SuperPlayerListener, and network-status callbacks are dropped. mCurUrl holds the last URL passed
 * to play; getCurUrl returns null before the first play and after release.
 */
package com.yr.player.manage;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.yr.player.player.SuperPlayerView;

/**
 * 列表里共用的一个视频播放器：play 时把播放器放进要播放的那一行的容器里，release 时停止并移出。
 */
public class SuperPlayerManager {

    public SuperPlayerView mSuperPlayerView;
    private SuperPlayerListener mPlayerListener;
    /**
     * 正在播放的地址，release 后为空
     */
    private String mCurUrl;

    public SuperPlayerManager(Context context) {
        mSuperPlayerView = new SuperPlayerView(context);
        // Registered once here. The listener field is read on every event, so setPlayerListener
        // can swap it later, and setting it to null in onDestroy stops all forwarding.
        mSuperPlayerView.setITXVodPlayListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                if (mPlayerListener != null) {
                    mPlayerListener.onPlayEvent(event, param);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
            }
        });
    }

    public TXVodPlayer getVodPlayer() {
        return mSuperPlayerView.getVodPlayer();
    }

    public SuperPlayerView getSuperPlayerView() {
        return mSuperPlayerView;
    }

    public void setMute(boolean mute) {
        mSuperPlayerView.setMute(mute);
    }

    public void setPlayerListener(SuperPlayerListener listener) {
        mPlayerListener = listener;
    }

    /**
     * 在 parent 里播放 url
     */
    public void play(ViewGroup parent, String url) {
        // A view can have only one parent, and addView throws if the player is still attached to
        // the previous row, so it is detached first.
        removeFromParent();
        parent.addView(mSuperPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mCurUrl = url;
        mSuperPlayerView.playWithUrl(url);
    }

    public String getCurUrl() {
        return mCurUrl;
    }

    /**
     * 0 铺满（裁剪），1 完整显示
     */
    public void setRenderMode(int mode) {
        mSuperPlayerView.setRenderMode(mode);
    }

    public void onPause() {
        mSuperPlayerView.onPause();
    }

    public void onResume() {
        mSuperPlayerView.onResume();
    }

    /**
     * 页面销毁：停止播放，不再回调
     */
    public void onDestroy() {
        // Cleared before release, so no event that arrives during or after the reset is forwarded.
        mPlayerListener = null;
        release();
    }

    /**
     * 停止播放并把播放器从当前容器里移出
     */
    public void release() {
        // Cleared first, so from here on getCurUrl reports that nothing is playing.
        mCurUrl = null;
        mSuperPlayerView.resetPlayer();
        removeFromParent();
    }

    private void removeFromParent() {
        // getParent returns null when the view is not attached, and instanceof is false for null,
        // so detaching an unattached player does nothing.
        ViewParent parent = mSuperPlayerView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mSuperPlayerView);
        }
    }

    public interface SuperPlayerListener {
        void onPlayEvent(int event, Bundle bundle);
    }
}
