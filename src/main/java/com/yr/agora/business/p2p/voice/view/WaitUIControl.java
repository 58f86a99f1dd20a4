/*
 * Drives the waiting screen of a one-to-one voice call. It inflates its layout, fills in the
 * avatar, nickname, price and background from the call info data, and switches between the
 * outgoing-call look and the incoming-call look. Button presses go to the presenter: the left
 * button always refuses the call, and the right one accepts only after showWaitAcceptUI has wired
 * it. A background video, when the call data asks for one, plays in a SuperPlayerManager that
 * follows onPause, onResume, hide and onDestroy. Call order matters, because priceText is written
 * only while it is visible.
 */
package com.yr.agora.business.p2p.voice.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.business.p2p.voice.P2PVoiceChatContract;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseViewHelper;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.player.manage.SuperPlayerManager;
import com.yr.tool.YRGlideUtil;

public class WaitUIControl extends YRBaseViewHelper<YRBaseActivity> {

    /**
     * Receives the refuse click from the left button and the accept click from the right button.
     */
    private P2PVoiceChatContract.Presenter mPresenter;
    private P2PVoiceChatContract.View mView;

    // 等待界面
    private FrameLayout mFlVideoWait;
    ImageView bgImage;
    ImageView portraitImage;
    TextView nameText;//用户昵称
    TextView priceText;//通话 价格

    /**
     * Kept as a field, unlike the left layout, because showWailCallUI hides it later.
     */
    View bottomRightLayout;

    ImageView leftButton;
    ImageView rightButton;
    TextView leftTipText;
    TextView rightTipText;

    /**
     * Stays null until showUserDate meets background type 3 with a non-empty URL, so every method
     * that touches it checks for null first.
     */
    private SuperPlayerManager mVideoPlayerManager; // 播放器

    public WaitUIControl(YRBaseActivity YRBaseActivity, ViewGroup rootView, P2PVoiceChatContract.View view, P2PVoiceChatContract.Presenter presenter) {
        super(YRBaseActivity, rootView);
        mView = view;
        mPresenter = presenter;

    }

    @Override
    public void hide() {
        super.hide();
        // Hiding the screen also stops the background video instead of leaving it playing behind
        // other views.
        stopVideoPlayer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_p2p_voice_chat_wait_layout;
    }

    @Override
    public void initView() {
        bgImage = rootView.findViewById(R.id.iv_wait_bg);
        // Loads the default background as soon as the views exist, so the screen has one before
        // any call data arrives.
        YRGlideUtil.displayImage(mActivity, R.mipmap.agora_bg_wait_bg, bgImage);
        mFlVideoWait = rootView.findViewById(R.id.fl_wait_video);
        TextView titleText = rootView.findViewById(R.id.tv_title);
        portraitImage = rootView.findViewById(R.id.siv_portrait);
        nameText = rootView.findViewById(R.id.tv_wait_name);
        priceText = rootView.findViewById(R.id.tv_video_price);
        View bottomLeftLayout = rootView.findViewById(R.id.ll_bottom_left);
        bottomRightLayout = rootView.findViewById(R.id.ll_bottom_right);

        leftButton = rootView.findViewById(R.id.iv_btn_left);
        rightButton = rootView.findViewById(R.id.iv_btn_right);
        leftTipText = rootView.findViewById(R.id.tv_tip_left);
        rightTipText = rootView.findViewById(R.id.tv_tip_right);

        // The refuse listener is set once here and holds for both the outgoing and incoming looks.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.refuseAVChat();
            }
        });

    }

    public void onDestroy() {
        stopVideoPlayer();
    }

    public void onPause() {
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.onPause();
        }
    }

    public void onResume() {
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.onResume();
        }
    }

    public void showUserDate(AgoraCallInfoData data) {
        // Null data returns before any view is touched, leaving the defaults from initView.
        if (data == null) {
            return;
        }
        // 等待界面UI 展示
        // 视频价格
        if (priceText.getVisibility() == View.VISIBLE) {
            // Written only if priceText is visible right now: after showWailCallUI hides it the
            // text stays unset, so showWaitAcceptUI must run before this for the price to appear.
            priceText.setText(data.getPrice_text());
        }
        // 头像昵称
        nameText.setText(data.getNickname());
        YRGlideUtil.displayImage(mActivity, data.getAvatar(), portraitImage);

        // 背景设置
/** 通话背景
 * 1.默认图片
 * 2.图片
 * 3.视频
 */
        switch (data.getCall_bg_status()) {
            // Any status other than 1, 2 or 3 matches no case and keeps the background loaded in
            // initView.
            case 1:
                YRGlideUtil.displayImage(mActivity, R.mipmap.agora_bg_wait_bg, bgImage);
                break;
            case 2:
                YRGlideUtil.displayImage(mActivity, data.getCall_images(), bgImage, R.mipmap.agora_bg_wait_bg, R.mipmap.agora_bg_wait_bg);
                break;
            case 3:
                final String url = data.getCall_video();
                if (TextUtils.isEmpty(url)) {
                    // An empty video URL ends the method here, with no player created and the
                    // current background image kept.
                    return;
                }
                mVideoPlayerManager = new SuperPlayerManager(mActivity);
                mVideoPlayerManager.play(mFlVideoWait, url);
                // Looping is switched on after play so the video repeats for as long as the screen
                // waits.
                mVideoPlayerManager.getVodPlayer().setLoop(true);
                break;
        }

    }

    /**
     * 显示当前界面UI状态
     */
    public void showWailCallUI() {
        // 拨打等待界面
        show();
        bottomRightLayout.setVisibility(View.GONE);//接听按钮不显示
        priceText.setVisibility(View.GONE);//拨打时候价格不显示
    }

    /**
     * 提示接听通话界面
     */
    public void showWaitAcceptUI() {
        // 接听等待界面
        show();
        // Makes the price visible for an incoming call, so a later showUserDate can fill it in.
        priceText.setVisibility(View.VISIBLE);
        leftTipText.setVisibility(View.GONE);
        rightTipText.setVisibility(View.GONE);

        // The right button gets its accept listener only here, and each call replaces the previous
        // listener.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.acceptAVChat();
            }
        });
    }

    public void stopVideoPlayer() {
        if (mVideoPlayerManager != null) {
            // Shared by hide and onDestroy, and a no-op when no video was ever started.
            mVideoPlayerManager.onDestroy();
        }
    }

}
