package com.yr.agora.business.goddess;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.bean.CommentInfo;
import com.yr.agora.bean.GetToInviteInfoRespBean;
import com.yr.agora.dialog.RechargeDialog;
import com.yr.base.dict.SoundMusicType;
import com.yr.base.interfaces.IAllowCallVideoChat;
import com.yr.base.interfaces.IAllowShowLiveInviteWindow;
import com.yr.base.interfaces.IAllowShowNotification;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.util.SoundManagerUtil;
import com.yr.player.manage.SuperPlayerManager;
import com.yr.statistics.AppStatisticsUtil;
import com.yr.statistics.enums.ModuleType;
import com.yr.statistics.enums.PageId;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.enums.RechargeOriginType;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen incoming call invite from another user. The ring plays until the user accepts or
 * refuses, or 45 s pass. The IAllow checks below all answer false while this page is showing.
 */
public class GoddessInvitationActivity extends YRBaseActivity<GoddessInvitationContract.Presenter> implements GoddessInvitationContract.View, IAllowCallVideoChat, IAllowShowNotification, IAllowShowLiveInviteWindow {

    public static final String EXTRA_KEY_TYPE = "type";
    public static final String EXTRA_KEY_REMOTE_YUNXIN_ID = "from_yunxin_accid";
    public static final String EXTRA_KEY_EXT = "call_ext";

    private int mType;
    private String mLocalYunXinAccId;
    private String mFromYunXinAccId;
    private String mCallExt = "";
    private boolean isAuto;  //是否是自动邀约

    @Override
    protected int getLayoutId() {
        return R.layout.agora_goddess_activity_invitation;
    }

    private SVGAImageView mIvAccept;
    private ImageView mIvBackground;
    private ImageView mIvHeader;
    private TextView mTvInvitationContent;
    private TextView mTvName;
    private TextView tv_invitation_hello;

    private TextView mTvInvitationDesc;
    private ImageView mIvRefuse;
    private SuperPlayerManager mVideoPlayerManager;
    private FrameLayout mVideoViewParent;
    private RecyclerView rcv_comment;
    private CommentAdapter commentAdapter;
    private ObjectAnimator mFloatAnimator;
    /**
     * Floats the view between -6 and 6 px on translationY, taking time ms per cycle and repeating
     * forever. onDestroy cancels it.
     */
    private void floatAnim(View view, int time) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", -6, 6, -6);
        objectAnimator.setDuration(time);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.INFINITE);
        objectAnimator.start();
        mFloatAnimator = objectAnimator;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        // Type 1 picks the video statistics branch on accept and type 2 the voice one. Any other
        // value makes accept only stop the ring.
        mType = intent.getIntExtra(EXTRA_KEY_TYPE, 1);
        mFromYunXinAccId = intent.getStringExtra(EXTRA_KEY_REMOTE_YUNXIN_ID);
        mCallExt = intent.getStringExtra(EXTRA_KEY_EXT);
        // A "from" of 1 or 2 in call_ext marks an automatic invite. A missing key or unparsable
        // JSON leaves isAuto false, which counts as a manual invite.
        if (!TextUtils.isEmpty(mCallExt)){
            try {
                JSONObject jsonObject = new JSONObject(mCallExt);
                if (jsonObject.has("from")){
                 int from = jsonObject.getInt("from");
                 if (from == 1 || from == 2){
                     isAuto = true;
                 }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (isAuto){
            AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.zdyy_ym);
        }else {
            AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.zyy_ym);
        }

        // Restored type and caller id replace the intent extras. Call ext is not saved, so isAuto
        // and mCallExt always come from the intent.
        if (savedInstanceState != null) {
            mType = savedInstanceState.getInt(EXTRA_KEY_TYPE);
            mFromYunXinAccId = savedInstanceState.getString(EXTRA_KEY_REMOTE_YUNXIN_ID);
        }
        mLocalYunXinAccId = UserManager.getInstance(mContext).getUserInfo().getYunxinAccid();
        rcv_comment =  findViewById(R.id.rcv_comment);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rcv_comment.setLayoutManager(linearLayoutManager);
        mIvBackground = findViewById(R.id.iv_background);
        YRGlideUtil.displayImage(this, R.drawable.agora_ic_call_bg, mIvBackground);
        mVideoViewParent = findViewById(R.id.video_view_parent);
        mIvHeader = findViewById(R.id.iv_header);
        mTvName = findViewById(R.id.tv_name);
        tv_invitation_hello = findViewById(R.id.tv_invitation_hello);
        mTvInvitationDesc = findViewById(R.id.tv_invitation_desc);
        mTvInvitationContent = findViewById(R.id.tv_invitation_content);
        floatAnim(tv_invitation_hello,1000);
        mIvRefuse = findViewById(R.id.iv_refuse);
        mIvAccept = findViewById(R.id.siv_accept);
        mIvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManagerUtil.getInstance().stopMusic(SoundMusicType.CALL_AV_CHAT_RING);
                mPresenter.refuseInvite(mType, mFromYunXinAccId,mLocalYunXinAccId);
                finish();
            }
        });
        mIvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // pageId stays null unless the type is 1 or 2. Its id string also becomes the
                // attach argument of checkInfo.
                PageId pageId = null;
                if (mType == 1){
                    if (isAuto){
                     pageId = PageId.zdyy_ymspclick;
                    }
                    else {
                        pageId = PageId.zyy_ymspclick;
                    }
                }else if (mType == 2){
                    if (isAuto){
                        pageId = PageId.zdyy_ymyyclick;
                    }
                    else {
                        pageId = PageId.zyy_ymyyclick;
                    }

                }
                SoundManagerUtil.getInstance().stopMusic(SoundMusicType.CALL_AV_CHAT_RING);
                if (pageId != null){
                    AppStatisticsUtil.onPageAction(ModuleType.Action, pageId);
                    mPresenter.checkInfo(mType, mFromYunXinAccId, mCallExt,pageId.getPageId());
                }
            }
        });

        // Looping ring. It stops on refuse, accept, pause or stop, and is restarted by
        // onNewIntent.
        SoundManagerUtil.getInstance().playMusic(SoundMusicType.CALL_AV_CHAT_RING, true);

        mPresenter.getToInviteInfo(mType, mFromYunXinAccId);
        // After 45 s without an answer this sends the same refusal as the refuse button and
        // closes. Ticks are unused.
        countDownTimer = new CountDownTimer(45000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mPresenter.refuseInvite(mType, mFromYunXinAccId,mLocalYunXinAccId);
                finish();
            }
        };
        countDownTimer.start();

    }

    CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.onDestroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The handler exists only when there are more than 3 comments. Clearing its messages stops
        // the 2 s scroll loop from touching a destroyed list.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mFloatAnimator != null) {
            mFloatAnimator.cancel();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mType = intent.getIntExtra(EXTRA_KEY_TYPE, 1);
        mFromYunXinAccId = intent.getStringExtra(EXTRA_KEY_REMOTE_YUNXIN_ID);
        mCallExt = intent.getStringExtra(EXTRA_KEY_EXT);
        isAuto = false;
        if (!TextUtils.isEmpty(mCallExt)){
            try {
                JSONObject jsonObject = new JSONObject(mCallExt);
                if (jsonObject.has("from")){
                    int from = jsonObject.getInt("from");
                    isAuto = from == 1 || from == 2;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Stopping before playing restarts the ring for the new invite instead of layering a
        // second loop.
        SoundManagerUtil.getInstance().stopMusic(SoundMusicType.CALL_AV_CHAT_RING);
        SoundManagerUtil.getInstance().playMusic(SoundMusicType.CALL_AV_CHAT_RING, true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
        mPresenter.getToInviteInfo(mType, mFromYunXinAccId);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.onPause();
        }
        // Leaving the foreground silences the ring and cancels the 45 s timeout.
        SoundManagerUtil.getInstance().stopMusic(SoundMusicType.CALL_AV_CHAT_RING);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Back does nothing, so the page closes only by refuse, accept, timeout or the recharge
     * dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_KEY_TYPE, mType);
        outState.putString(EXTRA_KEY_REMOTE_YUNXIN_ID, mFromYunXinAccId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.onDestroy();
        }
        SoundManagerUtil.getInstance().stopMusic(SoundMusicType.CALL_AV_CHAT_RING);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * OK opens the recharge page with the origin type and extra, then finishes. Close sends a
     * refusal, and the presenter closes the page when that request ends.
     */
    @Override
    public void showRechargeDialog(RechargeOriginType originType, int extra) {

        RechargeDialog rechargeDialog = new RechargeDialog();
        rechargeDialog.setOnClickListener(new RechargeDialog.OnClickListener() {

            @Override
            public void onOkBtnClick() {
                NavigatorHelper.toRechargePage(mContext, originType.getType(), extra);
                finish();
            }

            @Override
            public void onCloseBtnClick() {
                mPresenter.refuseInvite(mType, mFromYunXinAccId, mLocalYunXinAccId);

            }
        });
        rechargeDialog.show(getSupportFragmentManager(), RechargeDialog.class.getSimpleName());
    }

    private Handler handler;
    @Override
    public void showToInviteInfo(GetToInviteInfoRespBean info) {
        String voatar;
        String invitationDesc;
        String invitationContent;
        String name;
        voatar = info.getInvite_avatar();
        // Type 1 shows the video text. Every other type shows the voice text.
        if (info.getType() == 1) {
            invitationDesc = "邀请你进行视频通话";
        } else {
            invitationDesc = "邀请你进行语音通话";
        }
        String system_tips = info.getSystem_tips();
        invitationContent = system_tips;
        name = info.getInvite_nickname();

        YRGlideUtil.displayImage(mContext, voatar, mIvHeader);
        mTvInvitationDesc.setText(invitationDesc);
        mTvName.setText(name);
        mTvInvitationContent.setText(invitationContent);

        // An empty hello keeps the layout's default text.
        if (!TextUtils.isEmpty(info.getHello())){
            tv_invitation_hello.setText(info.getHello());
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        currentPosition = 2;
        List<CommentInfo> commentInfos = info.getCommentInfos();
        if (isEmptyList(commentInfos)){
            rcv_comment.setVisibility(View.GONE);
        }else {
            CommentAdapter adapter =  new CommentAdapter(rcv_comment, commentInfos);
            rcv_comment.setAdapter(adapter);
            // Auto-scroll runs only with more than 3 comments, one step every 2 s. currentPosition
            // starts at 2, so the first step lands on 3. After wrapping to 0, positions 1 and 2
            // are skipped. With 5 comments the order is 3, 4, 0, 3, 4, 0.
            if (commentInfos.size() > 3){

                        handler = new Handler(){
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                currentPosition ++;
                                if (currentPosition >= commentInfos.size()){
                                    currentPosition  = 0;
                                }
                                if (currentPosition == 1 || currentPosition == 2){
                                    currentPosition = 3;
                                }
                                rcv_comment.smoothScrollToPosition(currentPosition);

                                handler.removeMessages(1);
                                handler.sendEmptyMessageDelayed(1,2000);
                            }
                        };


                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1,2000);
            }
        }


        // Status 0 and 1 keep the default background set in initEventAndData. Status 2 loads the
        // call image URL. Status 3 plays the call video in a loop, and only when its URL is
        // non-empty.
        int callBgStatus = info.getCall_bg_status();
        switch (callBgStatus) {
            case 0:
                //默认背景图
                break;
            case 1:
                break;
            case 2:
                //静态图，使用glide加载背景
                String callImagesUrl = info.getCall_images();
                YRGlideUtil.displayImage(mContext, callImagesUrl, mIvBackground);
                break;
            case 3:
                //视频，加载视频
                String callVideo = info.getCall_video();
                if (!TextUtils.isEmpty(callVideo)) {
                    if (mVideoPlayerManager != null) {
                        mVideoPlayerManager.onDestroy();
                    }
                    mVideoPlayerManager = new SuperPlayerManager(mContext);
                    mVideoPlayerManager.play(mVideoViewParent, callVideo);
                    mVideoPlayerManager.getVodPlayer().setLoop(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected GoddessInvitationContract.Presenter initPresenter() {
        return new GoddessInvitationPresenter(this, this);
    }

    private int currentPosition = 2;
    class CommentAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {
        public CommentAdapter(RecyclerView recyclerView, List<CommentInfo> data) {
            super(recyclerView, R.layout.agora_item_comment, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentInfo item, int position, boolean isScrolling) {
            helper.setText(R.id.tv_dex, item.getDes());
            // The name is shown with a trailing colon.
            helper.setText(R.id.tv_name, item.getName() +":");
            YRCircleImageView view =   helper.getView(R.id.civ_header);

            YRGlideUtil
                    .displayImage(mContext, item.getAvatar(), view);
        }
    }

    /**
     * Incoming video chats, message notifications and live invite windows are all refused while
     * this invite is on screen.
     */
    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> extendMap) {
        return false;
    }

    @Override
    public boolean isAllowShowMsgNotification(HashMap<String, String> extendMap) {
        return false;
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> extendMap) {
        return false;
    }
}
