/*
 * Wraps a single ControllerSuperPlayerView that is reused across playControl calls. Each call
 * detaches the view from any old container, attaches it full size to the new one and starts the
 * URL. The page forwards onResume and onPause, and onDestroy resets playback and detaches the
 * view.
 */
package com.yr.player.manage;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.yr.player.bean.IVideoInfo;
import com.yr.player.player.ControllerSuperPlayerView;

/**
 * 带控制栏的播放器：playControl 时把播放器放进容器并播放，页面生命周期转给播放器。
 */
public class SuperPlayerControlManager {

    /**
     * Public, so callers can reach the view directly; the same instance serves every playControl
     * call.
     */
    public ControllerSuperPlayerView mSuperPlayerView;

    public SuperPlayerControlManager(Activity activity) {
        mSuperPlayerView = new ControllerSuperPlayerView(activity);
    }

    /**
     * 在 container 里播放 videoInfo 的地址
     */
    public void playControl(ViewGroup container, IVideoInfo videoInfo) {
        // A View can have only one parent, so addView would throw IllegalStateException if the
        // view were still attached to an earlier container.
        removeFromParent();
        container.addView(mSuperPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mSuperPlayerView.playWithUrl(videoInfo.getVideoPath(), videoInfo.getVideoTitle());
    }

    public void onResume() {
        mSuperPlayerView.onResume();
    }

    public void onPause() {
        mSuperPlayerView.onPause();
    }

    /**
     * 页面销毁：停止播放并移出容器
     */
    public void onDestroy() {
        // Playback is reset before detaching, so the view leaves the hierarchy already stopped.
        mSuperPlayerView.resetPlayer();
        removeFromParent();
    }

    private void removeFromParent() {
        ViewParent parent = mSuperPlayerView.getParent();
        // The instanceof check also covers a null parent, so calling this on a detached view does
        // nothing.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mSuperPlayerView);
        }
    }
}
