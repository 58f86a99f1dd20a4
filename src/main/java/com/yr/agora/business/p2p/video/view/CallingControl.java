/*
 * Runs the in-call screen of a one-to-one video chat: initView binds the calling layout, taps are
 * passed on to the contract's view and presenter, and setters called from outside show camera,
 * audio, follow and gift state on the widgets. Two surface views sit in a large and a small
 * container, and mLocalCameraIsInLargePosition records which one holds the local preview, so
 * camera-off overlays land on the right container. The first remote camera update after call data
 * is set starts a one-time free-call countdown, whose end triggers a balance request that may
 * close the page or show a recharge dialog. Reward texts are kept as a rolling list of at most
 * three, with the oldest dropped every two seconds.
 */
package com.yr.agora.business.p2p.video.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.business.live.liveroom.pk.view.dialog.GameDialog;
import com.yr.agora.business.p2p.game.GameTreasure.GameTreasureBoxActivity;
import com.yr.agora.business.p2p.video.P2PVideoChatContract;
import com.yr.agora.business.task.P2pTaskPopActivity;
import com.yr.agora.dialog.ChargeDialogPop;
import com.yr.agora.dialog.OpenCameraDialogPop;
import com.yr.agora.dialog.ReceiveGameDialog;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseViewHelper;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.tool.ViewConcurrencyUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.enums.RechargeOriginType;
import com.yr.usermanager.model.UserInfo;
import com.yr.usermanager.model.UserInfoIndexData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Helper over the calling layout with no call logic of its own; each action is handed to
 * mPresenter or mView from the constructor, and the on-screen state is kept in the fields below.
 */
public class CallingControl extends YRBaseViewHelper<YRBaseActivity> implements View.OnClickListener {

    private SurfaceView mLocalVideoView;
    private SurfaceView mRemoteVideoView;
    /**
     * Last camera-off state for each side, kept so switchSmallAndLargeVideoViewPosition can
     * reapply the overlays after the surfaces change containers.
     */
    private boolean mLocalCameraIsClose;
    private boolean mRemoteCameraIsClose;
    /**
     * Call data from showUserData; null until then, and startFreeCountDown does nothing while it
     * is null. The onClick branches read it directly, so taps rely on showUserData having run.
     */
    private AgoraCallInfoData mInfoData;
    /**
     * Starts false, so the local preview begins in rl_small_video and the remote video in
     * rl_large_video; each swap flips it.
     */
    private boolean mLocalCameraIsInLargePosition;
    private P2PVideoChatContract.View mView;
    private P2PVideoChatContract.Presenter mPresenter;

    private ImageView iv_switch_beauty;
    private ImageView iv_gift;
    private ImageView iv_gift_type;
    private View iv_hang_up;
    private ImageView iv_switch_sound;
    private ImageView iv_switch_mic;
    private RelativeLayout rl_recharge_tip;
    private ImageView iv_switch_game;
    private View ll_large_illegal_camera;
    private TextView tv_fun_num;
    private ImageView civ_portrait;
    private TextView tv_name;
    private TextView tv_large_camera_tips;
    private TextView tv_calling_duration;
    private ImageView iv_switch_fun;
    private RelativeLayout rl_large_video;
    private RelativeLayout rl_small_video;
    private ImageView iv_front_back_camera;
    private View ll_small_illegal_camera;
    private TextView tv_small_camera_tips;
    private ImageView iv_switch_camera;
    private View ll_free_count_down;
    private TextView tv_count_down;
    private View ll_free_count_down_anchor;
    private TextView tv_count_down_anchor;
    private View iv_zb_ic_task;
    private TextView tv_result_01;
    private TextView tv_result_02;
    private TextView tv_result_03;
    private GameDialog mGameDialog;

    /**
     * Up to three reward texts, oldest first, shown in tv_result_01 to tv_result_03 in order;
     * created on the first non-empty text.
     */
    private List<String> rewardResults;
    private ImageView iv_recharge;

    /**
     * Posted on tv_result_01 two seconds after each redraw. It drops the oldest text and redraws,
     * and the redraw posts it again while entries remain, so lines drain one every two seconds.
     */
    private Runnable dropOldestRewardResult = new Runnable() {
        @Override
        public void run() {
            rewardResults.remove(0);
            showRewardResult("");
        }
    };
    /**
     * Set once the countdown has been set up, so the countdown starts at most once per instance
     * even though updateRemoteCameraState calls startFreeCountDown on every remote camera change.
     */
    private boolean isShow;
    /**
     * Set in onSubscribe of whichever countdown runs and disposed in onDestroy; only one of the
     * two countdowns is ever started.
     */
    private Disposable mFreeCountDownDisposable;

    public CallingControl(YRBaseActivity callingActivity, ViewGroup view, P2PVideoChatContract.View mView, P2PVideoChatContract.Presenter mPresenter) {
        super(callingActivity, view);
        this.mView = mView;
        this.mPresenter = mPresenter;

    }

    /**
     * The selected state of these toggles is what onClick reads back to choose the next request,
     * so each toggle's icon changes only through these setters.
     */
    void setFunSelected(boolean isFollow) {
        iv_switch_fun.setSelected(isFollow);
    }

    void setSoundSelected(boolean isPlay) {
        iv_switch_sound.setSelected(isPlay);
    }

    void setMicSelected(boolean isSelect) {
        iv_switch_mic.setSelected(isSelect);
    }

    /**
     * Clears the large container and adds the remote surface at full size. Media-overlay z-order
     * keeps it below the small preview, which uses setZOrderOnTop.
     */
    void setRemoteVideoView(SurfaceView surfaceView) {
        rl_large_video.removeAllViews();
        mRemoteVideoView = surfaceView;
        mRemoteVideoView.setZOrderMediaOverlay(true);
        ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        rl_large_video.addView(mRemoteVideoView, layout);
        mRemoteVideoView.setVisibility(View.VISIBLE);
    }

    /**
     * The local preview goes into the small container with on-top z-order, so it draws over the
     * full-screen remote surface.
     */
    void setLocalVideoView(SurfaceView surfaceView) {
        rl_small_video.removeAllViews();
        mLocalVideoView = surfaceView;
        mLocalVideoView.setZOrderOnTop(true);
        rl_small_video.addView(mLocalVideoView);
    }

    /**
     * Swaps the two surfaces between the containers, so both surface views must already be set.
     * The tip texts belong to the containers, not the cameras, so they are read before the flip.
     * For example, with the local preview small and its tip shown, localTips comes from
     * tv_small_camera_tips, and after the flip updateLocalCameraState writes it into the large
     * overlay.
     */
    private void switchSmallAndLargeVideoViewPosition() {
        // Both containers are emptied first because a view can have only one parent, and addView
        // throws for a child still attached elsewhere.
        rl_small_video.removeAllViews();
        rl_large_video.removeAllViews();
        String localTips;
        String remoteTips;
        //获取提示文字
        if (mLocalCameraIsInLargePosition) {
            localTips = tv_large_camera_tips.getText().toString();
            remoteTips = tv_small_camera_tips.getText().toString();
        } else {
            localTips = tv_small_camera_tips.getText().toString();
            remoteTips = tv_large_camera_tips.getText().toString();
        }
        //更改布局
        mLocalCameraIsInLargePosition = !mLocalCameraIsInLargePosition;

        if (mLocalCameraIsInLargePosition) {
            // Whichever surface is in the small container gets setZOrderOnTop and the large one
            // setZOrderMediaOverlay, so the small window stays visible above the large one.
            mLocalVideoView.setZOrderMediaOverlay(true);
            mRemoteVideoView.setZOrderOnTop(true);
            rl_small_video.addView(mRemoteVideoView);
            rl_large_video.addView(mLocalVideoView);
        } else {
            mRemoteVideoView.setZOrderMediaOverlay(true);
            mLocalVideoView.setZOrderOnTop(true);
            rl_small_video.addView(mLocalVideoView);
            rl_large_video.addView(mRemoteVideoView);
        }
        // After the move the presenter refreshes the local preview, and then both camera states
        // are reapplied so the overlays follow the new positions.
        mPresenter.refreshLocalVideoView();
        updateLocalCameraState(mLocalCameraIsClose, localTips);
        updateRemoteCameraState(mRemoteCameraIsClose, remoteTips);
    }

    void setCameraSwitchVisible(boolean isVisible) {
        iv_switch_camera.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the local camera state and hides the local surface with INVISIBLE when closed. It
     * then shows the overlay with message on whichever container holds the local preview, or hides
     * it and clears the text when open. The switch icon is selected exactly when the camera is
     * closed, and onClick reads that back.
     */
    void updateLocalCameraState(boolean isClose, String message) {
        iv_switch_camera.setSelected(isClose);
        mLocalCameraIsClose = isClose;
        if (mLocalVideoView != null) {
            mLocalVideoView.setVisibility(mLocalCameraIsClose ? View.INVISIBLE : View.VISIBLE);
        }

        if (isClose) {
            if (mLocalCameraIsInLargePosition) {
                showLargeCamera(true, message);
            } else {
                showSmallCamera(true, message);
            }
        } else {
            if (mLocalCameraIsInLargePosition) {
                showLargeCamera(false, "");
            } else {
                showSmallCamera(false, "");
            }
        }
    }

    /**
     * Works like updateLocalCameraState but for the remote side, so it picks the opposite
     * container. It calls startFreeCountDown first, so the first remote camera update after
     * showUserData starts the free-call timer.
     */
    void updateRemoteCameraState(boolean isClose, String message) {
        startFreeCountDown();
        mRemoteCameraIsClose = isClose;
        if (mRemoteVideoView != null) {
            mRemoteVideoView.setVisibility(mRemoteCameraIsClose ? View.INVISIBLE : View.VISIBLE);
        }
        if (isClose) {
            if (mLocalCameraIsInLargePosition) {
                showSmallCamera(true, message);
            } else {
                showLargeCamera(true, message);
            }
        } else {
            if (mLocalCameraIsInLargePosition) {
                showSmallCamera(false, "");
            } else {
                showLargeCamera(false, "");
            }
        }
    }

    /**
     * Sets the gift icon, the camera switch and both overlays to one of two fixed layouts. True
     * shows the remote-camera-off tip on the large overlay, and false shows the own-camera-off tip
     * on the small overlay. It does not change mLocalCameraIsClose or the surfaces, so later
     * camera updates can overwrite it.
     */
    void showCallingStatusUi(boolean isClose) {
        if (isClose) {
            iv_gift_type.setImageResource(R.mipmap.agora_liveroom_ic_gift_qiushang);
            iv_switch_camera.setSelected(false);
            showSmallCamera(false, "");
            showLargeCamera(true, "对方已关闭摄像头");
        } else {
            iv_gift_type.setImageResource(R.mipmap.agora_liveroom_ic_gift_dashang);
            iv_switch_camera.setSelected(true);
            showSmallCamera(true, "您已关闭摄像头");
            showLargeCamera(false, "");
        }
    }

    /**
     * 显示大镜头遮挡内容
     *
     * @param isShow
     * @param message
     */
    private void showLargeCamera(boolean isShow, String message) {
        // Visibility and tip text always change together. Hiding with an empty message clears the
        // text, so a later swap that reads these text views carries no old tip.
        ll_large_illegal_camera.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tv_large_camera_tips.setText(message);
    }

    /**
     * 显示小镜头遮挡内容
     *
     * @param isShow
     * @param message
     */
    private void showSmallCamera(boolean isShow, String message) {
        // Small-container counterpart of showLargeCamera; switchSmallAndLargeVideoViewPosition
        // reads tv_small_camera_tips back as a tip.
        ll_small_illegal_camera.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tv_small_camera_tips.setText(message);
    }

    /**
     * Null data is ignored. mInfoData is stored before the context and view check, so onClick and
     * the countdown still get the data even when the widgets are left unfilled.
     */
    void showUserData(AgoraCallInfoData infoData) {
        if (infoData == null) {
            return;
        }
        mInfoData = infoData;
        if (context == null || mView == null) {
            return;
        }
        tv_name.setText(infoData.getNickname());
        tv_fun_num.setText(infoData.getFans());
        YRGlideUtil.displayImage(context, infoData.getAvatar(), civ_portrait);

        // A follow_status of 1 shows the follow icon as selected; any other value shows it
        // unselected.
        if (infoData.getFollow_status() == 1) {
            iv_switch_fun.setSelected(true);
        } else {
            iv_switch_fun.setSelected(false);
        }
    }

    public void updateTotalTime(String str) {
        tv_calling_duration.setText(str);

    }

    /**
     * The dialog is created once and reused, but its item listener is replaced on each call so the
     * latest accId is used. Goddess users get a ReceiveGameDialog for the peer's getYunxin_accid,
     * with mode 0 for the lottery and 1 for the box. Other users open the game url in a web dialog
     * or start GameTreasureBoxActivity with accId as anchor_id.
     */
    public void showGameDialog(String accId, int isBoss) {
        if (mGameDialog == null) {
            mGameDialog = new GameDialog();
        }
        mGameDialog.setItemClick(new GameDialog.ItemClick() {
            @Override
            public void toLotteryGame(String url, String name) {
                if (UserManager.getInstance(context).getIsGoddess()) {
                    ReceiveGameDialog receiveGameDialog = new ReceiveGameDialog(context, mInfoData.getYunxin_accid(), 0);
                    receiveGameDialog.show();
                } else {
                    NavigatorHelper.toWebViewDialog(context, url, name);
                }
            }

            @Override
            public void toMiZanBoxGame() {
                if (UserManager.getInstance(context).getIsGoddess()) {
                    ReceiveGameDialog receiveGameDialog = new ReceiveGameDialog(context, mInfoData.getYunxin_accid(), 1);
                    receiveGameDialog.show();
                } else {
                    Intent intent = new Intent(context, GameTreasureBoxActivity.class);
                    intent.putExtra("anchor_id", accId);
                    context.startActivity(intent);
                }
            }
        });
        // The class simple name is used as the fragment tag.
        mGameDialog.show(context.getSupportFragmentManager(), GameDialog.class.getSimpleName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_p2p_video_chat_calling_layout;
    }

    /**
     * 显示奖励信息
     *
     * @param txt
     */
    public void showRewardResult(String txt) {
        // An empty txt adds nothing and only redraws, which is how dropOldestRewardResult refreshes the lines.
        if (!TextUtils.isEmpty(txt)) {
            // Before adding, the list is cut to two so it never holds more than three; for
            // example, [a,b,c] plus d removes a and gives [b,c,d].
            if (rewardResults == null) {
                rewardResults = new ArrayList<>();
            }
            if (rewardResults.size() > 2) {
                rewardResults.remove(0);
            }
            rewardResults.add(txt);
        }
        if (rewardResults != null && rewardResults.size() > 0) {
            tv_result_01.setVisibility(View.VISIBLE);
            tv_result_01.setText(rewardResults.get(0));
            // Removing the pending drop first restarts the two-second timer, so repeated redraws
            // do not stack several drops.
            tv_result_01.removeCallbacks(dropOldestRewardResult);
            tv_result_01.postDelayed(dropOldestRewardResult, 2000);

            // Rows 02 and 03 show only when enough entries exist: with one entry 02 is hidden, and
            // with two entries 03 is hidden.
            if (rewardResults.size() > 1) {
                tv_result_02.setVisibility(View.VISIBLE);
                tv_result_02.setText(rewardResults.get(1));
                if (rewardResults.size() > 2) {
                    tv_result_03.setVisibility(View.VISIBLE);
                    tv_result_03.setText(rewardResults.get(2));
                } else {
                    tv_result_03.setVisibility(View.GONE);
                }
            } else {
                tv_result_02.setVisibility(View.GONE);
            }
        } else {
            // With an empty list only tv_result_01 is hidden; when the list drains through
            // dropOldestRewardResult, rows 03 and 02 were already hidden by the earlier redraws at
            // sizes two and one.
            tv_result_01.setVisibility(View.GONE);
        }

    }

    public void hideBeautyView() {
        iv_switch_beauty.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        // Binds every widget the class uses. The other methods read these fields directly, so none
        // of them should run before initView.
        ll_free_count_down = rootView.findViewById(R.id.ll_free_count_down);
        ll_free_count_down_anchor = rootView.findViewById(R.id.ll_free_count_down_anchor);
        tv_count_down = rootView.findViewById(R.id.tv_count_down);
        iv_zb_ic_task = rootView.findViewById(R.id.iv_zb_ic_task);
        // The friends-task entry shows only when the app init data has getOpenFriendsTask equal to
        // 1.
        if (YRBaseBizAppLike.getInstance().getAppInitDataBean().getOpenFriendsTask() == 1) {
            iv_zb_ic_task.setVisibility(View.VISIBLE);
        } else {
            iv_zb_ic_task.setVisibility(View.GONE);
        }
        tv_result_01 = rootView.findViewById(R.id.tv_result_01);
        tv_result_02 = rootView.findViewById(R.id.tv_result_02);
        tv_result_03 = rootView.findViewById(R.id.tv_result_03);
        iv_switch_game = rootView.findViewById(R.id.iv_switch_game);
        rl_large_video = rootView.findViewById(R.id.rl_large_video);
        rl_small_video = rootView.findViewById(R.id.rl_small_video);
        tv_small_camera_tips = rootView.findViewById(R.id.tv_small_camera_tips);
        ll_small_illegal_camera = rootView.findViewById(R.id.ll_small_illegal_camera);
        iv_front_back_camera = rootView.findViewById(R.id.iv_front_back_camera);
        iv_switch_camera = rootView.findViewById(R.id.iv_switch_camera);
        civ_portrait = rootView.findViewById(R.id.civ_portrait);
        tv_name = rootView.findViewById(R.id.tv_name);
        tv_large_camera_tips = rootView.findViewById(R.id.tv_large_camera_tips);
        tv_fun_num = rootView.findViewById(R.id.tv_fun_num);
        iv_switch_fun = rootView.findViewById(R.id.iv_switch_fun);
        ll_large_illegal_camera = rootView.findViewById(R.id.ll_large_illegal_camera);
        iv_switch_beauty = rootView.findViewById(R.id.iv_switch_beauty);
        tv_calling_duration = rootView.findViewById(R.id.tv_calling_duration);
        iv_gift = rootView.findViewById(R.id.iv_gift);
        iv_gift_type = rootView.findViewById(R.id.iv_gift_type);
        iv_hang_up = rootView.findViewById(R.id.iv_hang_up);
        iv_switch_sound = rootView.findViewById(R.id.iv_switch_sound);
        iv_switch_mic = rootView.findViewById(R.id.iv_switch_mic);
        iv_recharge = rootView.findViewById(R.id.iv_recharge);

        tv_count_down_anchor = rootView.findViewById(R.id.tv_count_down_anchor);

        // 充值
        tvSmallChargeContent = rootView.findViewById(R.id.tv_small_charge_content);
        tvGotoRecharge = rootView.findViewById(R.id.tv_goto_recharge);
        rl_recharge_tip = rootView.findViewById(R.id.rl_recharge_tip);
        tvGotoRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigatorHelper.toRechargePage(context, RechargeOriginType.ORIGIN_BY_MESSAGE.getType(), 0);
            }
        });
        //邀请好友任务
        iv_zb_ic_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, P2pTaskPopActivity.class);
                context.startActivity(intent);
            }
        });

        // The close icon only hides the recharge tip banner, and showSmallChargeTip makes it
        // visible again.
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_recharge_tip.setVisibility(View.GONE);
            }
        });


        //添加监听
        iv_switch_beauty.setOnClickListener(this);
        // Each of these listeners goes to onClick below, which tells the taps apart by view id.
        iv_gift.setOnClickListener(this);
        ll_small_illegal_camera.setOnClickListener(this);
        rl_small_video.setOnClickListener(this);
        iv_front_back_camera.setOnClickListener(this);
        iv_hang_up.setOnClickListener(this);
        iv_switch_sound.setOnClickListener(this);
        iv_switch_camera.setOnClickListener(this);
        iv_switch_mic.setOnClickListener(this);
        iv_switch_fun.setOnClickListener(this);
        iv_recharge.setOnClickListener(this);
        // The game button gets a listener only when getTurntableStatus is 1; otherwise it is
        // hidden.
        if (YRBaseBizAppLike.getInstance().getAppInitDataBean().getTurntableStatus() == 1) {
            iv_switch_game.setOnClickListener(this);
        } else {
            iv_switch_game.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The toggle branches read the widget's selected state and send its negation to the
        // presenter without changing the widget themselves; the icons follow only when a setter or
        // updateLocalCameraState is called.
        int id = v.getId();
        if (id == R.id.iv_recharge) {
            // A getIs_recharge of 0 opens the first-recharge page; any other value opens the
            // normal recharge page.
            if (mInfoData.getIs_recharge() == 0) {
                NavigatorHelper.toFirstRechargePage(context);
            } else {
                NavigatorHelper.toRechargePage(context, RechargeOriginType.ORIGIN_BY_MESSAGE.getType(), 0);
            }

        } else if (id == R.id.iv_switch_beauty) {
            mView.showBeautyOptionDialog();
        } else if (id == R.id.iv_gift) {
            mView.showSendOrRequestGiftDialog();
        } else if (id == R.id.ll_small_illegal_camera
                || id == R.id.rl_small_video) {

            switchSmallAndLargeVideoViewPosition();
        } else if (id == R.id.iv_front_back_camera) {
            // Both the flip and the camera-toggle branches pass iv_switch_camera with 1000 to
            // isFastClick and return early when it reports true.
            if (ViewConcurrencyUtil.isFastClick(iv_switch_camera, 1000)) {
                return;
            }
            mPresenter.switchFrontAndBackCamera();
        } else if (id == R.id.iv_hang_up) {
            mPresenter.leaveChatRoom();
        } else if (id == R.id.iv_switch_sound) {
            boolean isPlay = iv_switch_sound.isSelected();

            // The negated sound selection is the argument; the sound icon changes only through
            // setSoundSelected.
            mPresenter.setCloseRemoteAudio(!isPlay);
        } else if (id == R.id.iv_switch_camera) {
            if (ViewConcurrencyUtil.isFastClick(iv_switch_camera, 1000)) {
                return;
            }
            //男生第一次呼叫 打开摄像头弹窗
            if (!UserManager.getInstance(context).getIsGoddess() && UserManager.getInstance(context).getUserInfo().getIsFistCalls() == 1) {
                // A non-goddess user whose cached getIsFistCalls is 1 gets OpenCameraDialogPop
                // with the peer's recharge flag instead of a camera toggle.
                new OpenCameraDialogPop(context, mInfoData.getIs_recharge()).show();
            } else {
                // A getCamera_status of 1 blocks the toggle and toasts getCamera_time_text.
                if (mInfoData.getCamera_status() == 1) {
                    // 摄像头不能开启
                    mView.toastMessage(mInfoData.getCamera_time_text());
                } else {

                    // A selected camera icon means the camera is closed, since
                    // updateLocalCameraState selects it on close. So !isClose asks for the
                    // opposite state, and the tip is what the overlay will show.
                    boolean isClose = iv_switch_camera.isSelected();

                    mPresenter.setCloseLocalVideo(!isClose, "您已关闭摄像头");
                }
            }
        } else if (id == R.id.iv_switch_mic) {
            boolean isClose = iv_switch_mic.isSelected();

            // As with sound, the mic icon changes only through setMicSelected.
            mPresenter.setCloseLocalAudio(!isClose);
        } else if (id == R.id.iv_switch_fun) {
            // A selected follow icon means followed (see showUserData), so a tap cancels the
            // follow; otherwise it follows.
            if (iv_switch_fun.isSelected()) {
                mPresenter.followCancel();
            } else {
                mPresenter.followMake();
            }

        } else if (id == R.id.iv_switch_game) {
            // The game dialog is opened with the peer's getYunxin_accid as accId.
            showGameDialog(mInfoData.getYunxin_accid(), 1);

        }

    }

    /**
     * Disposes the free countdown so its callbacks stop updating views. If the presenter reports a
     * connected call, a non-goddess user's cached first-call flag is set to 0, so the camera
     * branch in onClick no longer shows OpenCameraDialogPop for that user.
     */
    public void onDestroy() {
        if (mFreeCountDownDisposable != null) {
            mFreeCountDownDisposable.dispose();
        }
        //更新付费
        if (mPresenter.getConnectState()) {
            if (!UserManager.getInstance(context).getIsGoddess() && UserManager.getInstance(context).getUserInfo().getIsFistCalls() == 1) {
                UserManager.getInstance(context).getUserInfo().setIsFistCalls(0);
            }
        }

    }

    private void startFreeCountDown() {
        // Runs once call data exists. For a non-goddess user whose call data has getIsFistCalls 1,
        // the duration text is replaced by the caller countdown. For a goddess with the same flag
        // the anchor countdown is shown instead. Otherwise nothing is shown, but isShow still
        // stays true.
        if (isShow || mInfoData == null) return;
        isShow = true;
        if (!UserManager.getInstance(context).getIsGoddess() && mInfoData.getIsFistCalls() == 1) {
            tv_calling_duration.setVisibility(View.GONE);
            //男嘉宾第一次免费呼叫
            ll_free_count_down.setVisibility(View.VISIBLE);
            // interval emits tick 0 at once and then one per second, and take(59) passes ticks 0
            // to 58. The label therefore reads 60S down to 2S, and onComplete runs about 58
            // seconds after the start.
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(59)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mFreeCountDownDisposable = d;
                        }

                        @Override
                        public void onNext(Long o) {
                            // 60 - o is worked out as a long before the concatenation, so tick 5
                            // gives 55S.
                            tv_count_down.setText(60 - o + "S");
                            // At tick 30, when the label reads 30S, the balance is fetched only if
                            // the cached balance is 0. It uses type 1, so a recharge dialog can
                            // appear while free time remains.
                            if (o == 30) {
                                //请求余额
                                if (UserManager.getInstance(context).getUserInfo().getBalance() == 0) {
                                    requestUserInfo(1);

                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                            // At the end the balance is always fetched with type 2, which closes
                            // the page on a zero balance and otherwise clears the first-call flag.
                            ll_free_count_down.setVisibility(View.GONE);
                            //请求余额
                            requestUserInfo(2);

                        }
                    });

        } else if (UserManager.getInstance(context).getIsGoddess() && mInfoData.getIsFistCalls() == 1) {
            ll_free_count_down_anchor.setVisibility(View.VISIBLE);
            tv_calling_duration.setVisibility(View.GONE);
            // Same timing as the caller countdown, but with no balance checks: it only updates the
            // anchor label and then hides it.
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(59)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mFreeCountDownDisposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            tv_count_down_anchor.setText(60 - aLong + "S");
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                            ll_free_count_down_anchor.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * 请求用户余额；type 为 1 且余额为 0 时弹出充值框，其他 type 余额为 0 时关闭页面
     */
    private void requestUserInfo(final int type) {
        // The response goes through handleResponseEx. The balance is then written into the cached
        // UserInfo and saved before type decides what happens.
        AgoraModuleApi.getUserInfo().map(RxUtil.<UserInfoIndexData>handleResponseEx())
                .subscribe(new Observer<UserInfoIndexData>() {
                    // One field per request, so it is null at the first onNext, and the isShowing
                    // check only matters if onNext fires again for the same request.
                    private ChargeDialogPop chargeDialogPop;

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NotNull UserInfoIndexData data) {
                        UserInfo userInfo = UserManager.getInstance(context).getUserInfo();
                        int balance = data.getBalance();
                        userInfo.setBalance(data.getBalance());
                        UserManager.getInstance(context).updateOrSaveUserInfo(userInfo);
                        // Type 1 shows the recharge dialog with the peer's recharge flag when the
                        // balance is 0, and does nothing otherwise.
                        if (type == 1) {
                            if (balance == 0) {
                                if (chargeDialogPop == null) {
                                    chargeDialogPop = new ChargeDialogPop(context, mInfoData.getIs_recharge());
                                }
                                if (!chargeDialogPop.isShowing()) {

                                    chargeDialogPop.show();
                                }
                            }
                        } else {
                            if (balance == 0) {
                                // Type 2 with a zero balance closes the page. A non-zero balance
                                // sets the cached first-call flag to 0.
                                mView.closeCurrPage();
                            } else {
                                UserManager.getInstance(context).getUserInfo().setIsFistCalls(0);
                            }
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        // Errors are only printed, so when the request fails no dialog appears and
                        // the page stays open.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Sets the gift icon, camera switch and overlays to the same two layouts as
     * showCallingStatusUi, again without changing the stored camera flags.
     */
    public void showCallingCallUI(boolean isClose) {
        if (isClose) {
            iv_gift_type.setImageResource(R.mipmap.agora_liveroom_ic_gift_qiushang);
            iv_switch_camera.setSelected(false);
            showSmallCamera(false, "");
            showLargeCamera(true, "对方已关闭摄像头");
        } else {
            iv_gift_type.setImageResource(R.mipmap.agora_liveroom_ic_gift_dashang);
            iv_switch_camera.setSelected(true);
            showSmallCamera(true, "您已关闭摄像头");
            showLargeCamera(false, "");
        }
    }

    /**
     * Bound in initView and null before it; used by showSmallChargeTip and the recharge link
     * listener.
     */
    TextView tvSmallChargeContent, tvGotoRecharge;

    public void showSmallChargeTip(String text) {
        // Goddess users see the tip without the recharge link. The text gets a fixed prefix, and
        // the banner is made visible even if the close icon hid it before.
        if (UserManager.getInstance(context).getIsGoddess()) {
            tvGotoRecharge.setVisibility(View.GONE);
        } else {
            tvGotoRecharge.setVisibility(View.VISIBLE);
        }

        tvSmallChargeContent.setText("温馨提示: " + text);
        rl_recharge_tip.setVisibility(View.VISIBLE);
    }
}
