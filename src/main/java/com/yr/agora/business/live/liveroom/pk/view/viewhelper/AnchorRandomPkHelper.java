/*
 * Drives the anchor's automatic PK matching screen for either ranked PK (type 1) or random PK. The
 * PK button toggles changeMatchType: starting sets mIsMatch, updates the texts and calls
 * getMatchPKUser, which polls the server for an opponent and retries one second after a failure. A
 * found opponent is invited through invitePKbyUid. A successful invite posts the PK id on
 * EventBus, reports the opponent through ItemClick and turns matching off. mIsMatch is the shared
 * flag every callback checks, so cancelling while requests are pending stops further invites and
 * retries.
 */
package com.yr.agora.business.live.liveroom.pk.view.viewhelper;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.LiveMatchUserInfo;
import com.yr.agora.bean.LiveRoomInviteBean;
import com.yr.agora.business.live.liveroom.pk.view.PKArenaActivity;
import com.yr.agora.event.PKDialogPKIdEvent;
import com.yr.base.mvp.YRBaseViewHelper;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.usermanager.UserManager;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class AnchorRandomPkHelper extends YRBaseViewHelper<PKArenaActivity> implements View.OnClickListener {
    ImageView matchAvatarView;
    TextView pkButton;
    TextView pkTipText;
    /**
     * True while matching runs; every network callback reads it to decide whether to go on.
     */
    private boolean mIsMatch = false;
    /**
     * Holds only the current match poll, so it can be disposed on cancel or before a new poll
     * starts.
     */
    private Disposable mDisposable;
    private ItemClick mItemClick;
    private TextView mTvPkWaitingTitle;
    private ImageView iv_rank_pk_rule;

    /**
     * Receives the matched opponent and the type (1 ranked, else random) after an invite succeeds.
     */
    public interface ItemClick {
        void matchCallback(LiveMatchUserInfo matchUserInfo, int matchType);
    }

    //1 PK排位赛，其他为随机pk
    private int type; // 用来标识是PK排位赛还是随机PK

    public AnchorRandomPkHelper(PKArenaActivity activity, ViewGroup rootView, int type) {
        super(activity, rootView);
        this.type = type;
        if (type == 1){
            mTvPkWaitingTitle.setText("PK排位赛");
        }else{
            mTvPkWaitingTitle.setText("随机pk");
        }
    }

    @Override
    protected void initView() {
        pkTipText = rootView.findViewById(R.id.tv_pk_tip);
        pkButton = rootView.findViewById(R.id.btn_pk);
        matchAvatarView = rootView.findViewById(R.id.civ_match_avatar);
        mTvPkWaitingTitle = rootView.findViewById(R.id.tv_pk_waiting_title);
        iv_rank_pk_rule = rootView.findViewById(R.id.iv_rank_pk_rule);
        String avatar = UserManager.getInstance(activity).getUserInfo().getAvatar();
        YRGlideUtil.displayImage(activity,avatar,matchAvatarView);
        pkButton.setOnClickListener(this);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        iv_rank_pk_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigatorHelper.toWebViewDialog(activity,"https://h5.example:20443/rankingList/#/pkRankRules");
            }
        });

    }

    /**
     * Switches the mode: the rule icon shows only for ranked PK, and later match and invite
     * requests use the new type.
     */
    public void setDate(int type){
        if (type == 1){
            mTvPkWaitingTitle.setText("PK排位赛");
            iv_rank_pk_rule.setVisibility(View.VISIBLE);
        }else{
            mTvPkWaitingTitle.setText("随机pk");
            iv_rank_pk_rule.setVisibility(View.GONE);
        }
        this.type = type;
    }

    /**
     * The argument is the current state, so passing mIsMatch toggles it: false starts matching,
     * and true stops it and disposes the pending poll.
     */
    public void changeMatchType(boolean currentIsMatch) {
        if (!currentIsMatch) {
            mIsMatch = true;
            pkTipText.setText("系统正在自动匹配PK对象...");
            pkButton.setText("取消匹配");
            getMatchPKUser();
        } else {
            mIsMatch = false;
            pkTipText.setText("系统将会自动匹配PK对象");
            pkButton.setText("发起PK");
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Each time the screen opens it starts idle with the initial texts, cancelling any poll
        // left from before.
        changeMatchType(true);
    }

    public void getMatchPKUser() {
        // Disposes any earlier poll, so mDisposable never tracks more than one pending match
        // request.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = AgoraModuleApi.getMatchPKUser(type)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<LiveMatchUserInfo>(activity) {
                    @Override
                    public void handleResult(LiveMatchUserInfo result) {
                        // Ignores a match that arrives after matching was cancelled.
                        if (mIsMatch) {
                            invitePKbyUid(result.getUid(), result);
                        }
                    }

                    @Override
                    public void handleException(Throwable throwable, String errorCode, String message) {
                        if (mIsMatch) {
                            // Retries while matching. The delayed call does not recheck mIsMatch,
                            // but handleResult does, so a cancelled match never sends an invite.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getMatchPKUser();
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                });
    }


    public void invitePKbyUid(String uid, LiveMatchUserInfo userInfo) {
        // The invite kind is 4 for ranked PK (type 1) and 2 otherwise; this subscription is not
        // stored in mDisposable.
        Disposable disposable = AgoraModuleApi.invitePKByUser(uid, type == 1? 4 : 2, 1).map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<LiveRoomInviteBean>(activity) {
                    @Override
                    public void handleResult(LiveRoomInviteBean result) {
                        // Matching may have been cancelled while the invite was in flight.
                        if (!mIsMatch) {
                            return;
                        }
                        EventBus.getDefault().post(new PKDialogPKIdEvent(result.getPkId()));
                        if (mItemClick != null){
                            mItemClick.matchCallback(userInfo,type);
                        }
                        // Passing true turns matching off once the invite has been sent.
                        changeMatchType(true);
                    }

                    @Override
                    public void handleException(Throwable throwable, String errorCode, String message) {
                        if (mIsMatch) {
                            // A failed invite goes back to matching after one second.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getMatchPKUser();
                                }
                            }, 1000);
                        }
                    }
                });
    }

    public void setItemClick(ItemClick mItemClick) {
        this.mItemClick = mItemClick;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pk) {
            // Passing the current flag toggles between starting and cancelling.
            changeMatchType(mIsMatch);

        } else if (v.getId() == R.id.iv_back) {
            // Stops matching before leaving, so no pending callback sends an invite after the
            // switch back to the PK send dialog.
            changeMatchType(true);
            activity.hideAllDialog();
            activity.showPKSendViewDialog();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_match_pk;
    }

}
