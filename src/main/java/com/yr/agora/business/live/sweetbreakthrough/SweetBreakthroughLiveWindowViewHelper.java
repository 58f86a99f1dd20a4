/*
 * Drives a muted floating live-video preview. initView creates the SuperPlayerManager and maps
 * player events to showing or hiding the mRlBg layer. It also makes a tap on mRlLive open the live
 * room for the stored record id. showFloatingWindow resumes the player, shows the helper, stores
 * the id and starts playback into mRlLive. pauseFloatingWindow, hideFloatingWindow and
 * destroyWindow stop playback to increasing degrees and hide mRlBg. These methods use mRlBg and
 * mTvDesc without null checks, so they rely on initView having run first.
 */
package com.yr.agora.business.live.sweetbreakthrough;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseViewHelper;
import com.yr.player.manage.SuperPlayerManager;
import com.yr.tool.YRLogger;

/**
 * 悬浮窗播放帮助类
 */
public class SweetBreakthroughLiveWindowViewHelper extends YRBaseViewHelper<YRBaseActivity> {
    private RelativeLayout mRlLive, mRlBg;
    private TextView mTvDesc;
    private SuperPlayerManager mVideoPlayerManager;
    /**
     * Stays empty until showFloatingWindow stores a video id; the click handler ignores taps while
     * it is empty.
     */
    private String record_id = "";
    /**
     * When true, tapping the preview never navigates to the live room.
     */
    private boolean isAnchor;

    public SweetBreakthroughLiveWindowViewHelper(YRBaseActivity activity, ViewGroup container, boolean isAnchor) {
        super(activity, container);
        this.isAnchor = isAnchor;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_layout_sweet_breakthrough_window_view;
    }

    /**
     * 销毁悬浮窗
     */
    public void destroyWindow() {
        // Releases the player and then destroys it. Unlike hideFloatingWindow, this does not call
        // hide().
        mRlBg.setVisibility(View.INVISIBLE);
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.release();
            mVideoPlayerManager.onDestroy();
        }
    }

    /**
     * 隐藏悬浮窗口
     */
    public void hideFloatingWindow() {
        if (mVideoPlayerManager != null)
            mVideoPlayerManager.onPause();
        mRlBg.setVisibility(View.INVISIBLE);
        hide();
    }

    @Override
    protected void initView() {
        mRlLive = rootView.findViewById(R.id.rl_live);
        mRlBg = rootView.findViewById(R.id.rl_bg);
        mTvDesc = rootView.findViewById(R.id.tv_desc);

        mVideoPlayerManager = new SuperPlayerManager(mActivity);
        mVideoPlayerManager.setRenderMode(0);
        // The preview plays with sound off.
        mVideoPlayerManager.setMute(true);
        //播放器事件监听器
        mVideoPlayerManager.setPlayerListener(new SuperPlayerManager.SuperPlayerListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                switch (event) {
                    // Codes 2004 and 2013 reveal the background layer, and 2006 pauses the window.
                    // -2301, logged as a network disconnect, also hides the whole helper. Any
                    // other event code is ignored.
                    case 2004:
                    case 2013:
                        mRlBg.setVisibility(View.VISIBLE);
                        break;
                    case 2006:
                        pauseFloatingWindow();
                        break;
                    case -2301:
                        YRLogger.d("PLAY_ERR_NET_DISCONNECT");
                        pauseFloatingWindow();
                        hide();
                        break;
                }
            }
        });

        mRlLive.setOnClickListener(v -> {
            // Navigation needs both a stored record id and a viewer who is not the anchor.
            if (!TextUtils.isEmpty(record_id) && !isAnchor) {
                // The preview is paused and hidden before opening the room, so it does not keep
                // playing behind it.
                hideFloatingWindow();
                NavigatorHelper.toLiveRoom(mActivity, record_id);
            }
        });
    }

    /**
     * 暂停悬浮窗口
     */
    public void pauseFloatingWindow() {
        if (mVideoPlayerManager != null)
            mVideoPlayerManager.onPause();
        mRlBg.setVisibility(View.INVISIBLE);
    }

    /**
     * 重新恢复悬浮窗口
     */
    public void resumeFloatingWindow() {
        if (mVideoPlayerManager != null)
            mVideoPlayerManager.onResume();
        mRlBg.setVisibility(View.VISIBLE);
    }

    public void setTextDesc(String text, String flag) {
        mTvDesc.setText(text);
        // The literal comes first in equals, so a null flag falls to the 9sp branch. Only exactly
        // "1" gives 8sp.
        if ("1".equals(flag)) {
            mTvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
        } else {
            mTvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
        }
    }

    public void showFloatingWindow(String url, String video_id) {
        // resumeFloatingWindow makes mRlBg visible right away, before playback has started.
        resumeFloatingWindow();
        show();
        // The id is stored before play starts, so a tap during startup already opens the right
        // room.
        record_id = video_id;
        // mVideoPlayerManager is used without a null check here, unlike the pause and resume
        // paths.
        mVideoPlayerManager.play(mRlLive, url);
    }
}
