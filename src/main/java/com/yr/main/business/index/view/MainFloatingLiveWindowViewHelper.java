/*
 * Shows a draggable floating mini player for a live stream over the main screen.
 * showFloatingWindow is gated by a cached on/off switch; it stores the record id and plays the url
 * through SuperPlayerManager into the card. Player events resize the card or release the player
 * and hide it. A touch listener on the video area drags the card by changing its right and bottom
 * margins. A near-stationary press counts as a tap, which releases the player, opens the live room
 * and hides the window. The close icon releases and hides the window, and may then show a settings
 * dialog.
 */
package com.yr.main.business.index.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.yr.R;
import com.yr.agora.NavigatorHelper;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseViewHelper;
import com.yr.base.util.BaseBizCacheHelper;
import com.yr.base.util.BaseBizCacheNoClearHelper;
import com.yr.main.business.index.MainIndexContract;
import com.yr.main.business.index.view.dialog.GoToSettingDialog;
import com.yr.player.manage.SuperPlayerManager;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRLogger;

public class MainFloatingLiveWindowViewHelper extends YRBaseViewHelper<YRBaseActivity> {
    private MainIndexContract.Presenter mPresenter;

    private CardView mCardFloatingBg;
    private RelativeLayout mRlLiveView;
    private ImageView mIvClose;

    private SuperPlayerManager mVideoPlayerManager;
    /**
     * Stays empty until showFloatingWindow sets it; with an empty id, a tap closes the window
     * without opening a room.
     */
    private String record_id = "";
    /**
     * Card width in dp, kept in step with the size chosen on the resize event so that the
     * horizontal drag limit matches the card.
     */
    private float windowWidth = 110f;

    /**
     * Static, so this drag state is shared by every instance. lastX/lastY are the last accepted
     * finger point and start_X/start_Y the point where the press began.
     */
    private static float lastX, lastY;
    private static float start_X, start_Y;
    private static boolean isMoved;
    /**
     * Same object as the card's LayoutParams: resizing and dragging change it in place and then
     * reapply it with setLayoutParams.
     */
    private static RelativeLayout.LayoutParams params;//悬浮框位置参数
    /**
     * Tap tolerance in pixels: a release within 2dp of the press point in both axes counts as a
     * tap.
     */
    private static int offset;

    private MainIndexContract.View mView;

    public MainFloatingLiveWindowViewHelper(YRBaseActivity rxAppCompatActivity, ViewGroup rootView) {
        super(rxAppCompatActivity, rootView);
    }

    public void hideFloatingWindow() {
        // Pauses rather than releases the player, so resumeFloatingWindow can continue it; the
        // close and tap paths release the player before calling this.
        mVideoPlayerManager.onPause();
        mCardFloatingBg.setVisibility(View.INVISIBLE);
        hide();
    }

    @Override
    protected void initView() {
        mCardFloatingBg = mRootView.findViewById(R.id.card_floating_bg);
        mRlLiveView = mRootView.findViewById(R.id.rl_live_view);
        mIvClose = mRootView.findViewById(R.id.iv_close);

        mVideoPlayerManager = new SuperPlayerManager(mActivity);

        // Read once here; all later resizing and dragging edit this same object.
        params = (RelativeLayout.LayoutParams) mCardFloatingBg.getLayoutParams();
        offset = DensityUtil.dp2px(2);
        mVideoPlayerManager.setRenderMode(0);   // 设置画面渲染模式
        mVideoPlayerManager.setPlayerListener(new SuperPlayerManager.SuperPlayerListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                switch (event) {
                    // The logged name marks this as the disconnect case. The window is released
                    // and hidden, and it shows again only on another showFloatingWindow call.
                    case -2301:
                        YRLogger.d("PLAY_ERR_NET_DISCONNECT");
                        if (mVideoPlayerManager != null) {
                            mVideoPlayerManager.release();
                        }
                        hideFloatingWindow();
                        break;
                    case 2009:
                        // 当前视频的高度
                        int height = param.getInt("EVT_PARAM2");
                        // 当前视频的宽度
                        int width = param.getInt("EVT_PARAM1");
                        YRLogger.d("w：" + width + "  h：" + height);
                        // Only a reported height of exactly 640 gets the wide 240x190dp card. Any
                        // other height, including 0 when the key is absent from the Bundle, gets
                        // 110x190dp, and the reported width plays no part.
                        if (height == 640) {
                            params.width = DensityUtil.dp2px(240);
                            params.height = DensityUtil.dp2px(190);
                            windowWidth = 240f;
                        } else {
                            params.width = DensityUtil.dp2px(110);
                            params.height = DensityUtil.dp2px(190);
                            windowWidth = 110f;
                        }
                        mCardFloatingBg.setLayoutParams(params);
                        break;
                    default:
                        break;
                }
            }
        });


        // Being clickable lets the view's own touch handling accept the DOWN that this listener
        // declines by returning false, so later MOVE and UP events still arrive.
        mRlLiveView.setClickable(true);
        mRlLiveView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Each new press starts as a tap, and both point pairs are seeded from the
                        // same raw screen position.
                        isMoved = false;
                        // 获取手指按下时的坐标
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        start_X = event.getRawX();
                        start_Y = event.getRawY();
                        break;

                    case MotionEvent.ACTION_UP:
                        // 获取手指抬起时的坐标
                        float nowX = event.getRawX();
                        float nowY = event.getRawY();
                        // 判断是否是点击动作
                        if (Math.abs(nowX - start_X) < offset && Math.abs(nowY - start_Y) < offset) {
                            isMoved = false;
                            if (mVideoPlayerManager != null) {
                                mVideoPlayerManager.release();
                            }
                            if (!TextUtils.isEmpty(record_id)) {
                                NavigatorHelper.toLiveRoom(mActivity, record_id);
                            }
                            if (mVideoPlayerManager != null) {
                                mVideoPlayerManager.release();
                            }
                            hideFloatingWindow();
                        } else {
                            // A press that wandered beyond the tolerance is treated as a drag: the
                            // event is consumed and nothing opens.
                            isMoved = true;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        isMoved = true;
                        // 获取手指当前的坐标
                        float tempX = event.getRawX();
                        float tempY = event.getRawY();
                        // 计算手指移动了多少
                        int dx = (int) (tempX - lastX);
                        int dy = (int) (tempY - lastY);
                        // 设置浮动窗口不能拖出屏幕
                        if (params.rightMargin - dx <= 0) {
                            break;
                        }
                        // This limit uses windowWidth, so the 240dp card has less horizontal range
                        // than the 110dp card.
                        if ((params.rightMargin - dx) >= (DeviceUtils.deviceWidth(mActivity) - DeviceUtils.dp2px(mActivity, windowWidth))) {
                            break;
                        }
                        if ((params.bottomMargin - dy) <= 0) {
                            break;
                        }
                        if ((params.bottomMargin - dy) >= (DeviceUtils.deviceHeight(mActivity) - DeviceUtils.dp2px(mActivity, 200f))) {
                            break;
                        }
                        // 为浮动窗口设置新的位置
                        params.rightMargin -= dx;
                        params.bottomMargin -= dy;
                        if (mCardFloatingBg != null) {
                            mCardFloatingBg.setLayoutParams(params);
                        }
                        // 把当前坐标赋值给上次坐标
                        lastX = tempX;
                        lastY = tempY;
                        break;
                }
                // False for a fresh press and for a tap, true during and after a drag.
                return isMoved;
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayerManager != null) {
                    mVideoPlayerManager.release();
                }
                hideFloatingWindow();

                // A cached flag decides whether closing also opens GoToSettingDialog.
                if (BaseBizCacheNoClearHelper.getIsFirstCloseLiveWindowSettingDialog(mActivity)) {
                    new GoToSettingDialog(mActivity).show();
                }
            }
        });
    }

    /**
     * Pauses the player without releasing it; this and resumeFloatingWindow both need the player
     * that initView creates.
     */
    public void pauseFloatingWindow() {
        mVideoPlayerManager.onPause();
    }

    public void resumeFloatingWindow() {
        mVideoPlayerManager.onResume();
    }

    public void showFloatingWindow(String url, String record_id) {
        // With the cached live-window switch off, nothing happens and the record id is not stored.
        if (!BaseBizCacheHelper.getLiveWindowOnOff(mActivity)) return;
        show();
        this.record_id = record_id;
        // Playback renders into the video area inside the card, and the card is made visible only
        // after play is called.
        mVideoPlayerManager.play(mRlLiveView, url);
        mCardFloatingBg.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_layout_floating_window_view;
    }
}
