package com.yr.agora.business.goddess;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yr.agora.NavigatorHelper;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.CheckCanAvChatResBean;
import com.yr.agora.bean.GetToInviteInfoRespBean;
import com.yr.base.dict.NetworkErrorCodeMsgType;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.router.Router;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.enums.RechargeOriginType;

import io.reactivex.disposables.Disposable;

/**
 * Loads the invite details, checks balance before accepting, and reports refusals to the server.
 * Every path that ends the invite closes the page through the view.
 */
public class GoddessInvitationPresenter extends YRBasePresenter<GoddessInvitationContract.View> implements GoddessInvitationContract.Presenter {

    public GoddessInvitationPresenter(@NonNull Context context, @NonNull GoddessInvitationContract.View view) {
        super(context, view);
    }


    Disposable inviteDisposable;


    @SuppressLint("CheckResult")
    @Override
    public void getToInviteInfo(int type ,String remoteAccid) {
        // Only the latest details request may reach the view. A repeated call from onNewIntent
        // drops the earlier one.
        if (inviteDisposable != null && !inviteDisposable.isDisposed()){
            inviteDisposable.dispose();
        }
        mView.showLoadingView();
       // Errors are not toasted. A failed load only hides the loading view and leaves the default
       // page content.
       inviteDisposable = AgoraModuleApi.getToInviteInfo(type,remoteAccid).map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<GetToInviteInfoRespBean>(mView, mCompositeDisposable) {
            @Override
            public void handleException(Throwable throwable, String code, String msg) {
            mView.hideLoadingView();
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public void handleResult(GetToInviteInfoRespBean status) {
                mView.hideLoadingView();
                mView.showToInviteInfo(status);

            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void checkInfo(int type,String remoteYunXinId, String mVideoInviteExt,String attach) {
        // Without cached user info for the caller this returns before the loading view is shown,
        // so accept gives no feedback.
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(remoteYunXinId);
        if (nimUserInfo == null) {
            return;
        }
        int userId = (int) nimUserInfo.getExtensionMap().get("user_id");
        mView.showLoadingView();

        AgoraModuleApi.checkCanAvChat(String.valueOf(type), userId,attach).map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<CheckCanAvChatResBean>(mView, mCompositeDisposable) {
            @Override
            public void handleException(Throwable throwable, String code, String msg) {
                mView.hideLoadingView();
                // Low balance opens the recharge dialog only when the server sends a message. A
                // first-recharge code opens that page and leaves this one open. Any other error
                // closes the page.
                if (NetworkErrorCodeMsgType.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals(code)) {
                    if (!TextUtils.isEmpty(msg)) {
                        mView.showRechargeDialog(RechargeOriginType.ORIGIN_BY_MESSAGE,0);
                    }
                }else if (NetworkErrorCodeMsgType.NETWORK_ERROR_FIRST_RECHARGE.getType().equals(code)){
                    NavigatorHelper.toFirstRechargePage(mContext);
                }else {
                    mView.closeCurrPage();
                }
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public void handleResult(CheckCanAvChatResBean response) {
                mView.hideLoadingView();
                if (response == null) {
                    return;
                }
                // Non-empty balance tips show the recharge dialog instead of accepting, even when
                // the check succeeded.
                if (!TextUtils.isEmpty(response.getBalance_tips())) {
                    mView.showRechargeDialog(RechargeOriginType.ORIGIN_BY_MESSAGE,0);
                } else {
                    // acceptInvite already closes the page. The second close follows right after.
                    acceptInvite(type, response.getUser_id(), mVideoInviteExt,attach);
                    mView.closeCurrPage();
                }
            }
        });

    }


    @Override
    public void acceptInvite(int type, int remoteUserId, String mVideoInviteExt, String attach) {
        // Opens the call page with from fixed at 4. The remote user is passed by numeric id, not
        // by account id.
        Router.getInstance()
                .buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/p2p_av_chat")
                .withInt("type",type)
                .withInt("from",4)
                .withString("attach",attach)
                .withInt("remote_uid", remoteUserId)
                .withString("call_ext", mVideoInviteExt)
                .navigation(mContext);
        mView.closeCurrPage();
    }

    @SuppressLint("CheckResult")
    @Override
    public void refuseInvite(int type , String requestYunXinAccId,String acceptYunXinAccId) {
        mView.showLoadingView();
        boolean isGoddess = UserManager.getInstance(mContext).getUserInfo().isGoddess();
         // The last argument depends only on whether the local user is a goddess. The page closes
         // whether the request succeeds or fails.
         AgoraModuleApi.handUpVideoInvite(type,requestYunXinAccId,acceptYunXinAccId,isGoddess? "4":"3").map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(mView,mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable throwable, String code, String msg) {
                        mView.hideLoadingView();
                        mView.closeCurrPage();

                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public void handleResult(Void status) {
                        mView.hideLoadingView();
                        mView.closeCurrPage();
                    }
                });
    }
}
