package com.yr.agora.business.p2p.video.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.business.p2p.video.P2PVideoChatContract;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseViewHelper;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.player.manage.SuperPlayerManager;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRToastUtil;
import com.yr.usermanager.UserManager;

public class WaitUIControl extends YRBaseViewHelper<YRBaseActivity> {

    private ImageView mIvWaitBg;
    private TextView mTvGoddessFree;
    private FrameLayout mFlWaitVideo;
    private TextView mTvTitle;
    private ImageView mIvHeader;
    private TextView mTvName;
    private TextView mTvVideoCallPrice;
    private LinearLayout mLlBottomRight;
    private ImageView mIvBottomBtnLeft;
    private ImageView mIvBottomBtnRight;
    private Button mBtnBottomTipLeft;
    private Button mBtnBottomTipRight;

    private P2PVideoChatContract.View mView;
    private P2PVideoChatContract.Presenter mPresenter;
    private AgoraCallInfoData mInfoData;
    private SuperPlayerManager mVideoPlayerManager;


    WaitUIControl(YRBaseActivity activity, ViewGroup viewGroup,
                  P2PVideoChatContract.View iView,
                  P2PVideoChatContract.Presenter presenter) {
        super(activity, viewGroup);
        this.mView = iView;
        this.mPresenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_p2p_video_chat_wait_layout;
    }

    @Override
    public void hide() {
        super.hide();
        stopVideoPlayer();
    }

    public void hideBottomRightBtn() {
        mLlBottomRight.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        mIvWaitBg = mRootView.findViewById(R.id.iv_wait_bg);
        mTvGoddessFree = mRootView.findViewById(R.id.tv_goddess_free);
        mFlWaitVideo = mRootView.findViewById(R.id.fl_wait_video);
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mIvHeader = mRootView.findViewById(R.id.iv_header);
        mTvName = mRootView.findViewById(R.id.tv_name);
        mTvVideoCallPrice = mRootView.findViewById(R.id.tv_video_call_price);
        mLlBottomRight = mRootView.findViewById(R.id.ll_bottom_right);
        mIvBottomBtnLeft = mRootView.findViewById(R.id.iv_bottom_btn_left);
        mIvBottomBtnRight = mRootView.findViewById(R.id.iv_bottom_btn_right);
        mBtnBottomTipLeft = mRootView.findViewById(R.id.btn_bottom_tip_left);
        mBtnBottomTipRight = mRootView.findViewById(R.id.btn_bottom_tip_right);

        mIvBottomBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.refuseAVChat();
            }
        });

        YRGlideUtil.displayImage(mActivity,R.mipmap.agora_bg_wait_bg,mIvWaitBg);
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

    public void showUserData(AgoraCallInfoData agoraCallInfoData) {
        if (agoraCallInfoData == null) {
            return;
        }
        mInfoData = agoraCallInfoData;
        if (mActivity == null || mView == null) {
            return;
        }
        if (UserManager.getInstance(mActivity).getIsGoddess() && agoraCallInfoData.getIsFistCalls() == 1) {
            mTvGoddessFree.setVisibility(View.VISIBLE);
        }
        if (!UserManager.getInstance(mActivity).getIsGoddess() && agoraCallInfoData.getIsFistCalls() == 1) {
            mTvVideoCallPrice.setText("免费体验通话");
        } else {
            mTvVideoCallPrice.setText(agoraCallInfoData.getPrice_text());
        }
        mTvName.setText(agoraCallInfoData.getNickname());
        YRGlideUtil.displayImage(mActivity, agoraCallInfoData.getAvatar(), mIvHeader);

        int bgStatus = agoraCallInfoData.getCall_bg_status();
        switch (bgStatus) {
            case 1:
                //默认背景
                YRGlideUtil.displayImage(mActivity, R.mipmap.agora_bg_wait_bg, mIvWaitBg);
                break;
            case 2:
                //图片
                YRGlideUtil.displayImage(mActivity, agoraCallInfoData.getCall_images(), mIvWaitBg,
                        R.mipmap.agora_bg_wait_bg,R.mipmap.agora_bg_wait_bg);
                break;
            case 3:
                //视频
                String videoUrl = agoraCallInfoData.getCall_video();
                if (TextUtils.isEmpty(videoUrl)) {
                    return;
                }
                mVideoPlayerManager = new SuperPlayerManager(mActivity);
                mVideoPlayerManager.play(mFlWaitVideo, videoUrl);
                mVideoPlayerManager.getVodPlayer().setLoop(true);
                break;
            default:
                break;
        }
    }

    /**
     * 显示等待通话页面
     *
     * @param isInviteCaller 为 true 时隐藏右下按钮
     */
    public void showWailCallUI(boolean isInviteCaller) {
        show();
        if (isInviteCaller) {
            mLlBottomRight.setVisibility(View.GONE);
        } else {
            mIvBottomBtnRight.setSelected(true);
            mBtnBottomTipRight.setText("打开摄像头");
            mIvBottomBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!UserManager.getInstance(mActivity).getIsGoddess()
                            && UserManager.getInstance(mActivity).getUserInfo().getIsFistCalls() == 1) {
                        YRToastUtil.showMessage(mActivity, "免费视频体验，不能开启摄像头");
                        return;
                    }

                    if (mInfoData.getCamera_status() == 1) {
                        YRToastUtil.showMessage(mActivity, mInfoData.getCamera_time_text());
                        return;
                    }

                    boolean cameraOn = mIvBottomBtnRight.isSelected();
                    mPresenter.setCloseLocalVideo(!cameraOn, "您已关闭摄像头");
                }
            });
        }
    }


    /**
     * 显示等待接听页面
     *
     * @param hideDown 为 false 时设置摄像头按钮
     */
    public void showWaitAcceptUI(boolean hideDown) {
        show();
        if (!hideDown) {
            mIvBottomBtnRight.setSelected(true);
            mBtnBottomTipRight.setText("打开摄像头");
            mIvBottomBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean cameraOn = mIvBottomBtnRight.isSelected();
                    mPresenter.setCloseLocalVideo(!cameraOn, "您已关闭摄像头");
                }
            });
        }
        mTvVideoCallPrice.setVisibility(View.VISIBLE);
        mBtnBottomTipLeft.setVisibility(View.GONE);
        mBtnBottomTipRight.setVisibility(View.GONE);
        mIvBottomBtnRight.setImageResource(R.mipmap.agora_ic_pick_up);
        mIvBottomBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.acceptAVChat();
            }
        });
    }

    public void stopVideoPlayer() {
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.onDestroy();
        }
    }

    /**
     * 更新摄像头按钮的选中状态和提示文字
     * */
    void updateCameraButton(boolean localVideoCaptured) {

        if (localVideoCaptured) {
            mIvBottomBtnRight.setSelected(true);
            mBtnBottomTipRight.setText("打开摄像头");
        } else {
            mIvBottomBtnRight.setSelected(false);
            mBtnBottomTipRight.setText("关闭摄像头");
        }
    }
}
