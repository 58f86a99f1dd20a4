/*
 * Hosts the PK arena screen, a single container into which view helpers place the send, accept,
 * random, appointed, waiting and record panels. Launch extras, or the saved state after
 * recreation, set the type and the PK fields; helpers read those package-private fields directly.
 * The presenter's init then chooses the send or accept panel. Each helper is created on first show
 * and cached, and hideAllDialog empties the container before another panel is shown.
 */
package com.yr.agora.business.live.liveroom.pk.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.yr.agora.R;
import com.yr.agora.business.live.liveroom.pk.view.viewhelper.AnchorAppointPkHelper;
import com.yr.agora.business.live.liveroom.pk.view.viewhelper.AnchorPkRecordHelper;
import com.yr.agora.business.live.liveroom.pk.view.viewhelper.AnchorRandomPkHelper;
import com.yr.agora.business.live.liveroom.pk.view.viewhelper.AnchorWaitingPKHelper;
import com.yr.base.mvp.YRBaseActivity;

public class PKArenaActivity extends YRBaseActivity<PKAreaContract.Presenter> implements PKAreaContract.View {

    /**
     * Value of EXTRA_KEY_TYPE: send is the default when the extra is missing, and accept is the
     * only value the presenter treats specially.
     */
    public static final String EXTRA_KEY_TYPE = "type";
    public static final int EXTRA_KEY_TYPE_SEND = 0;
    public static final int EXTRA_KEY_TYPE_ACCEPT = 1;

    public static final String EXTRA_KEY_PK_ID = "pk_id";
    public static final String EXTRA_KEY_PK_FLAG = "pk_flag";
    public static final String EXTRA_KEY_PK_AVATAR = "pk_avatar";
    public static final String EXTRA_KEY_PK_NICKNAME = "pk_nickname";
    public static final String EXTRA_KEY_MATCH_TYPE = "pk_match_type";
    public static final String EXTRA_KEY_PK_SAME_LEVEL = "pk_same_level";
    public static final String EXTRA_KEY_PK_RANK_STATUS = "pk_rank_status";

    private FrameLayout mFlContent;

    private AnchorAppointPkHelper mAnchorAppointPkHelper;
    private AnchorRandomPkHelper mAnchorRandomPkHelper;
    private AnchorPkRecordHelper mAnchorPkRecordHelper;
    private AnchorWaitingPKHelper mAnchorWaitingPKHelper;
    private PKSendViewHelper mPKSendViewHelper;
    private PKAcceptViewHelper mPKAcceptViewHelper;
    private int mType;

    int pkFlag;//1.接收PK 2 拒绝pk
    int pkId;//PK id
    String pkAvatar;
    String pkNickname;
    /**
     * pkMatchType and pkSameLevel pick the labels in PKAcceptViewHelper; pkRankStatus reaches
     * PKSendViewHelper only when that helper is constructed.
     */
    int pkMatchType;
    int pkSameLevel;
    int pkRankStatus;


    @Override
    protected PKAreaContract.Presenter initPresenter() {
        return new PKArenaPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_acitvity_pk_arena;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Missing extras fall back to send type, PK id 0, flag 1, match type 1, same level 1 and
        // rank status 0, with a null avatar and nickname.
        mType = getIntent().getIntExtra(EXTRA_KEY_TYPE, EXTRA_KEY_TYPE_SEND);
        pkId = getIntent().getIntExtra(EXTRA_KEY_PK_ID, 0);
        pkFlag = getIntent().getIntExtra(EXTRA_KEY_PK_FLAG, 1);
        pkMatchType = getIntent().getIntExtra(EXTRA_KEY_MATCH_TYPE, 1);
        pkSameLevel = getIntent().getIntExtra(EXTRA_KEY_PK_SAME_LEVEL, 1);
        pkRankStatus = getIntent().getIntExtra(EXTRA_KEY_PK_RANK_STATUS, 0);
        pkAvatar = getIntent().getStringExtra(EXTRA_KEY_PK_AVATAR);
        pkNickname = getIntent().getStringExtra(EXTRA_KEY_PK_NICKNAME);

        // After recreation the saved values replace the intent's, so changes made through
        // onNewIntent or setPkId survive.
        if (savedInstanceState != null) {
            mType = savedInstanceState.getInt(EXTRA_KEY_TYPE);
            pkId = savedInstanceState.getInt(EXTRA_KEY_PK_ID);
            pkFlag = savedInstanceState.getInt(EXTRA_KEY_PK_FLAG);
            pkAvatar = savedInstanceState.getString(EXTRA_KEY_PK_AVATAR);
            pkNickname = savedInstanceState.getString(EXTRA_KEY_PK_NICKNAME);
            pkMatchType = savedInstanceState.getInt(EXTRA_KEY_MATCH_TYPE);
            pkSameLevel = savedInstanceState.getInt(EXTRA_KEY_PK_SAME_LEVEL);
            pkRankStatus = savedInstanceState.getInt(EXTRA_KEY_PK_RANK_STATUS);
        }
        // initView must run before init, since every show method places its helper in mFlContent.
        initView();
        mPresenter.init(mType);

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_KEY_TYPE, mType);
        outState.putInt(EXTRA_KEY_PK_ID, pkId);
        outState.putInt(EXTRA_KEY_PK_FLAG, pkFlag);
        outState.putString(EXTRA_KEY_PK_AVATAR, pkAvatar);
        outState.putString(EXTRA_KEY_PK_NICKNAME, pkNickname);
        outState.putInt(EXTRA_KEY_MATCH_TYPE, pkMatchType);
        outState.putInt(EXTRA_KEY_PK_SAME_LEVEL, pkSameLevel);
        outState.putInt(EXTRA_KEY_PK_RANK_STATUS, pkRankStatus);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance takes the new PK data, but the panel is rebuilt only when the type
        // changes. PKSendViewHelper is rebuilt on its next show when the rank status changes.
        int type = intent.getIntExtra(EXTRA_KEY_TYPE, EXTRA_KEY_TYPE_SEND);
        pkId = intent.getIntExtra(EXTRA_KEY_PK_ID, 0);
        pkFlag = intent.getIntExtra(EXTRA_KEY_PK_FLAG, 1);
        pkMatchType = intent.getIntExtra(EXTRA_KEY_MATCH_TYPE, 1);
        pkSameLevel = intent.getIntExtra(EXTRA_KEY_PK_SAME_LEVEL, 1);
        pkAvatar = intent.getStringExtra(EXTRA_KEY_PK_AVATAR);
        pkNickname = intent.getStringExtra(EXTRA_KEY_PK_NICKNAME);
        int rankStatus = intent.getIntExtra(EXTRA_KEY_PK_RANK_STATUS, 0);
        if (rankStatus != pkRankStatus) {
            pkRankStatus = rankStatus;
            mPKSendViewHelper = null;
        }
        if (type != mType) {
            mType = type;
            mPresenter.init(mType);
        }
    }


    /**
     * Starts true; PKAcceptViewHelper sets it to false through enableCancel while building its
     * panel.
     */
    private boolean mIsCanCancel = true;

    private void initView() {
        mFlContent = findViewById(R.id.fl_content);
        findViewById(R.id.view_close).setOnClickListener(v -> {
            if (mIsCanCancel) {
                // Moves the whole task to the back instead of finishing, so the activity and its
                // PK state stay alive.
                moveTaskToBack(true);
            }
        });
    }

    @Override
    public void showAnchorAppointPkDialog() {
        if (mAnchorAppointPkHelper == null) {
            mAnchorAppointPkHelper = new AnchorAppointPkHelper(this, mFlContent);
        }
        mAnchorAppointPkHelper.show();
    }

    @Override
    public void showAnchorRandomPkDialog(int mateType) {
        if (mAnchorRandomPkHelper == null) {
            mAnchorRandomPkHelper = new AnchorRandomPkHelper(this, mFlContent, mateType);
            // Picking a random opponent clears the container and opens the waiting panel labelled
            // as a random PK, with the status the random helper passes back.
            mAnchorRandomPkHelper.setItemClick((bean, anchorWaitingPKHelperVal) -> {
                hideAllDialog();
                showAnchorWaitingPkDialog(bean.getAvatar(), bean.getNickname(), "随机PK", anchorWaitingPKHelperVal);
            });
        }
        // setDate runs on every show, so a cached helper still gets the current mateType.
        mAnchorRandomPkHelper.setDate(mateType);
        mAnchorRandomPkHelper.show();
    }

    @Override
    public void showAnchorWaitingPkDialog(String heroAvatar, String heroName, String matchType, int status) {

        if (mAnchorWaitingPKHelper == null) {
            // The name passed here is used only when the helper is first created; setDate below
            // refreshes avatar, match type, the current pkId and status on every show.
            mAnchorWaitingPKHelper = new AnchorWaitingPKHelper(this, mFlContent, heroAvatar, heroName, status);
        }
        mAnchorWaitingPKHelper.setDate(heroAvatar, matchType, pkId, status);
        mAnchorWaitingPKHelper.show();
    }

    @Override
    public void showAnchorPkRecordDialog() {
        if (mAnchorPkRecordHelper == null) {
            mAnchorPkRecordHelper = new AnchorPkRecordHelper(this, mFlContent);
        }
        mAnchorPkRecordHelper.show();
    }

    @Override
    public void showPKSendViewDialog() {
        if (mPKSendViewHelper == null) {
            mPKSendViewHelper = new PKSendViewHelper(this, mFlContent, pkRankStatus);
        }
        // A pkFlag of 2 puts the panel into its refused state; this is applied on each show, so a
        // reused helper follows the latest flag.
        mPKSendViewHelper.changeRefuseStatus(pkFlag == 2);
        mPKSendViewHelper.show();
    }

    @Override
    public void showPKInviteFail() {
        // Does nothing if no send panel has been shown yet in this instance.
        if (mPKSendViewHelper != null) {
            mPKSendViewHelper.inviteFail();
        }
    }

    @Override
    public void showPKAcceptViewDialog() {
        if (mPKAcceptViewHelper == null) {
            mPKAcceptViewHelper = new PKAcceptViewHelper(this, mFlContent);
        }
        mPKAcceptViewHelper.show();
    }

    @Override
    public void hideAllDialog() {
        // Only detaches views; the cached helpers are kept for their next show.
        mFlContent.removeAllViews();
    }

    @Override
    public void enableCancel(boolean enable) {
        mIsCanCancel = enable;
    }

    @Override
    public void setPkId(int pkId) {
        // Set from the presenter's PK id event, so later waiting panels and the saved state use
        // the new id.
        this.pkId = pkId;
    }

}
