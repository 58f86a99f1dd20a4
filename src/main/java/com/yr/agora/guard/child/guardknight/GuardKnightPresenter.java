/*
 * Presenter that loads the guard tiers and buys one. init fetches the tier list and hands it to
 * the view. joinFansClub sends the tier id and duration id. On success it broadcasts a
 * JoinLoveFansTeamEvent carrying the caller's type, which the fragment uses to relabel its button
 * and move its selection. On failure, an error code of insufficient balance opens a dialog that
 * offers a route to the recharge page; any other error is toasted with the server's message.
 */
package com.yr.agora.guard.child.guardknight;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.JoinClubBean;
import com.yr.base.dict.NetworkErrorCodeMsgType;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.base.util.AppStringUtil;
import com.yr.router.Router;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.usermanager.enums.RechargeOriginType;
import com.yr.usermanager.event.JoinLoveFansTeamEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GuardKnightPresenter extends YRBasePresenter<GuardKnightContract.View> implements GuardKnightContract.Presenter {

    public GuardKnightPresenter(@NonNull Context context, @NonNull GuardKnightContract.View baseView) {
        super(context, baseView);
    }

    @Override
    public void init(String anchorId) {

        // handleResponseEx maps the raw response to the result the subscriber receives. The
        // subscriber is added to mCompositeDisposable, which ties its lifetime to the presenter.
        AgoraModuleApi.getFansJoinInfo(anchorId).map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<JoinClubBean>>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(List<JoinClubBean> joinClubBean) {
                        mView.showList(joinClubBean);
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMessage) {
                        // On failure only the loading view is hidden; the view gets no list and no
                        // message.
                        mView.hideLoadingView();
                    }
                });
    }

    @Override
    public void joinFansClub(String anchorId, int clubId,int goodId,int type) {

        AgoraModuleApi.joinFansClub(anchorId, clubId, goodId)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(Void aVoid) {
                        // The type is not used in the request; it only travels inside the event so
                        // subscribers know which tier is now held.
                        EventBus.getDefault().post(new JoinLoveFansTeamEvent(type,true));
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMessage) {

                        // The constant is compared against errorCode, so a null code falls through
                        // to the toast branch instead of throwing.
                        if (NetworkErrorCodeMsgType.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals(errorCode)) {
                            new YRAlertDialog.Builder(mContext)
                                    .setTitle("余额不足").setMessage("你的"+ AppStringUtil.getInstance().getAppUserUnit()+"不足，请充值后，再加入守护骑士哦～")
                                    .setMessageGravity(Gravity.CENTER)
                                    .setPositiveButton("充值").setNegativeButton("取消")
                                    .setOnClickListener(new YRAlertDialog.OnClickListener() {
                                        @Override
                                        public void onPosClick() {
                                            // Opens the recharge page with origin set to the
                                            // message origin type and origin_id set to 0.
                                            Router.getInstance()
                                                    .buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                                                    .withInt("origin", RechargeOriginType.ORIGIN_BY_MESSAGE.getType())
                                                    .withInt("origin_id", 0)
                                                    .navigation(mContext);
                                        }

                                        @Override
                                        public void onNegClick() {

                                        }
                                    })
                                    .create()
                                    .show();
                        } else {
                            mView.toastMessage(errorMessage);
                        }

                    }

                    // Both toast hooks return false; handleException already shows its own dialog
                    // or toast for each failure.
                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                });
    }

}
