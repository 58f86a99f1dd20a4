/*
 * Builds the control overlay in code and drives a ControllerSuperPlayerView supplied through
 * setMediaPlayer. Back, full-screen and retry clicks are reported to the
 * SimpleOnVideoControlListener. Play/pause, seek and retry act on the player directly. The host
 * sends position and state back through refreshProgress and updatePausePlay. mDragging stops
 * refreshProgress from moving the thumb while the user drags it. Each handler that uses the player
 * or the listener checks it for null first, so taps before the setters are called do nothing.
 */
package com.yr.player.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yr.player.bean.IVideoInfo;
import com.yr.player.listener.SimpleOnVideoControlListener;
import com.yr.player.player.ControllerSuperPlayerView;

/**
 * 播放器上的控制层：顶部返回和标题，底部播放/暂停、进度、全屏，左侧锁屏；出错时显示可点击重试的提示。
 * 锁屏后只留锁屏按钮，播放器不再响应手势。
 */
public class VideoControllerView extends FrameLayout {
    private ControllerSuperPlayerView mPlayer;
    private SimpleOnVideoControlListener mListener;
    private IVideoInfo mVideoInfo;
    /**
     * Toggled only by the lock button and read through isLock.
     */
    private boolean mLock;
    /**
     * True from the seek bar's start of touch tracking to its stop.
     */
    private boolean mDragging;

    private LinearLayout mTopBar;
    private LinearLayout mBottomBar;
    private TextView mTvTitle;
    private TextView mTvPlay;
    private TextView mTvTime;
    private SeekBar mSeekBar;
    private TextView mTvLock;
    private TextView mTvError;

    public VideoControllerView(Context context) {
        this(context, null);
    }

    public VideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mTopBar = new LinearLayout(context);
        mTopBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = button(context, "返回");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });
        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.WHITE);
        mTopBar.addView(back);
        mTopBar.addView(mTvTitle);
        addView(mTopBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mBottomBar = new LinearLayout(context);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mTvPlay = button(context, "暂停");
        mTvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a player the tap is ignored and the label stays as it is; the label
                // starts as pause until updatePausePlay first runs.
                if (mPlayer == null) {
                    return;
                }
                // Pauses only when the VOD player exists and reports that it is playing; a missing
                // or paused VOD player goes to onResume.
                if (mPlayer.getVodPlayer() != null && mPlayer.getVodPlayer().isPlaying()) {
                    mPlayer.onPause();
                } else {
                    mPlayer.onResume();
                }
                // Relabels from the player's state after the change rather than by flipping the
                // text.
                updatePausePlay();
            }
        });
        mTvTime = new TextView(context);
        mTvTime.setTextColor(Color.WHITE);
        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                if (mPlayer != null && mPlayer.getVodPlayer() != null) {
                    // refreshProgress sets the bar's max to the duration in seconds, so progress
                    // is a position in seconds; for example, a thumb at 90 of 300 seeks to 1:30.
                    mPlayer.getVodPlayer().seek(seekBar.getProgress());
                }
            }
        });
        TextView fullScreen = button(context, "全屏");
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onFullScreen();
                }
            }
        });
        mBottomBar.addView(mTvPlay);
        mBottomBar.addView(mTvTime);
        // Zero width with weight 1 lets the seek bar take whatever width the three labels leave.
        mBottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBottomBar.addView(fullScreen);
        addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mTvLock = button(context, "锁屏");
        mTvLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two bars are hidden, so the lock button stays reachable for unlocking.
                mLock = !mLock;
                mTvLock.setText(mLock ? "解锁" : "锁屏");
                int visibility = mLock ? GONE : VISIBLE;
                mTopBar.setVisibility(visibility);
                mBottomBar.setVisibility(visibility);
            }
        });
        addView(mTvLock, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));

        // Hidden until checkShowError shows it.
        mTvError = button(context, "视频加载失败，点击重试");
        mTvError.setVisibility(GONE);
        mTvError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is hidden before replaying. Replay needs both a player and the info
                // from setVideoInfo; without them only the listener hears of the retry.
                hideErrorView();
                if (mListener != null) {
                    mListener.onRetry(1);
                }
                if (mPlayer != null && mVideoInfo != null) {
                    mPlayer.playWithUrl(mVideoInfo.getVideoPath(), mVideoInfo.getVideoTitle());
                }
            }
        });
        addView(mTvError, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        // 8 dp converted to pixels, e.g. density 3 gives 24 px on every side.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    public void setMediaPlayer(ControllerSuperPlayerView player) {
        mPlayer = player;
    }

    public void setOnVideoControlListener(SimpleOnVideoControlListener listener) {
        mListener = listener;
    }

    public void setVideoInfo(IVideoInfo videoInfo) {
        mVideoInfo = videoInfo;
        // A null info clears the title and also stops the retry tap from replaying.
        mTvTitle.setText(videoInfo == null ? "" : videoInfo.getVideoTitle());
    }

    public boolean isLock() {
        return mLock;
    }

    /**
     * 显示控制栏（锁屏时只显示锁屏按钮）
     */
    public void show() {
        // Makes the whole overlay visible and syncs the play/pause label. The bars keep their own
        // visibility, so they stay hidden while locked.
        setVisibility(VISIBLE);
        updatePausePlay();
    }

    public void toggleDisplay() {
        // Flips only the overlay's own visibility; the lock state and the error prompt keep
        // theirs.
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void hideErrorView() {
        mTvError.setVisibility(GONE);
    }

    /**
     * 播放出错时显示重试提示
     */
    public void checkShowError(boolean isNetChanged) {
        // Forces the overlay visible too, so the prompt shows even after toggleDisplay has hidden
        // the overlay.
        mTvError.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * @param progress 已播放秒数
     * @param duration 总秒数
     */
    public void refreshProgress(int progress, int duration) {
        // The max is reset on every call, so a duration that arrives late still scales the bar.
        // The progress is skipped while dragging, so the thumb stays under the finger.
        mSeekBar.setMax(duration);
        if (!mDragging) {
            mSeekBar.setProgress(progress);
        }
        // Both values are shown as minutes:seconds, e.g. 75 and 600 give 01:15/10:00.
        mTvTime.setText(VideoProgressOverlay.format(progress) + "/" + VideoProgressOverlay.format(duration));
    }

    public void updatePausePlay() {
        // Counts as playing only when the player and its VOD player both exist and report playing;
        // otherwise the label offers play.
        boolean playing = mPlayer != null && mPlayer.getVodPlayer() != null && mPlayer.getVodPlayer().isPlaying();
        mTvPlay.setText(playing ? "暂停" : "播放");
    }
}
