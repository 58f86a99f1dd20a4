/*
 * Drives a gift panel in the message center: it loads the gift list, caches it, and routes a send
 * action either to a direct gift send or to a gift request. init must run first, because it
 * records the goddess flag that picks the send-button image and also decides the route in
 * sendRequestGift. Gift-list responses reach the screen through the contract View. A first load
 * shows the whole list, while later loads only refresh the balance text and level. Send and
 * request outcomes come back as toasts, a recharge dialog, navigation or closing the page.
 */
package com.yr.messagecenter.common.gift.send;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.yr.base.dict.NetworkErrorCodeMsgType;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.base.util.AppStringUtil;
import com.yr.messagecenter.R;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.resp.GiftListResp;
import com.yr.messagecenter.bean.resp.SendGiftResp;
import com.yr.messagecenter.common.ShowBalanceOutPop;
import com.yr.router.Router;
import com.yr.uikit.dialog.YRAlertDialog;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.enums.RechargeOriginType;
import com.yr.usermanager.model.BaseNewRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public class SendRequestGiftPresenter extends YRBasePresenter<SendRequestGiftContract.View> implements SendRequestGiftContract.Presenter {

    /**
     * Cached last gift-list response. While it is null nothing has loaded yet, which makes
     * getGiftList show the initial loading view and then the full list instead of only refreshing
     * balance and level.
     */
    private GiftListResp mGiftListResp;
    /**
     * Holds the most recent gift-list subscription, replaced on each getGiftList call, so
     * onDestroy can dispose it if it is still running.
     */
    private Disposable mDisposableGetGiftList;

    ShowBalanceOutPop mSShowBalanceOutPop;
    /**
     * Set only in init's first-call branch from UserManager. It stays false until init has run, so
     * before that sendRequestGift always sends directly instead of requesting.
     */
    private boolean mIsGoddess;

    public SendRequestGiftPresenter(@NonNull Context ctx, @NonNull SendRequestGiftContract.View view) {
        super(ctx, view);
    }

    /**
     * Requests the list with 2 for a live user and 1 otherwise. The response is unwrapped through
     * RxUtil's handleResponseEx before the subscriber sees it.
     */
    @Override
    public void getGiftList(boolean isLiveUser) {
        if (null == mGiftListResp) {
            mView.showInitLoadingView();
        }

        mDisposableGetGiftList = MsgApi.getGiftInfoList(isLiveUser ? 2 : 1)
                .map(RxUtil.<GiftListResp>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GiftListResp>(mView) {

                    // Both toast hooks return false, so a failed load is shown only by the
                    // init-failed view with the server message, never as a toast.
                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public void handleResult(GiftListResp resp) {

                        // A cached response means the full list is already on screen, so only the
                        // balance text and the level bar are refreshed. The cache is still
                        // replaced with the new response.
                        if (mGiftListResp != null) {

                            mGiftListResp = resp;
                            mView.showTextPrice(resp.getBalance_text());
                            mView.showLevel(resp.getUser_current_exp(), resp.getUser_level_exp(),
                                    resp.getUser_grade());

                        } else {

                            mGiftListResp = resp;

                            mView.hideInitLoadingView();
                            mView.showGiftListInfo(resp);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.showInitFailedView(msg);
                    }
                });

    }

    /**
     * On a repeat call the cached list is shown at once and a refresh follows, reusing the stored
     * goddess flag. On the first call the flag is read from UserManager before the fetch. In both
     * paths a goddess in a non-live chat gets the qiushang button image, and everyone else gets
     * the send image.
     */
    @Override
    public void init(boolean isLiveUser) {

        if(mGiftListResp != null) {
            if(mIsGoddess && !isLiveUser) {
                mView.setBtnSendImageRes(R.drawable.msgcenter_qiushang_gift_bt_selector);
            } else {
                mView.setBtnSendImageRes(R.drawable.msgcenter_send_gift_bt_selector);
            }
            mView.showGiftListInfo(mGiftListResp);
            getGiftList(isLiveUser);
            return;
        }

        mIsGoddess = UserManager.getInstance(mContext).getIsGoddess();
        if(mIsGoddess && !isLiveUser) {
            mView.setBtnSendImageRes(R.drawable.msgcenter_qiushang_gift_bt_selector);
        } else {
            mView.setBtnSendImageRes(R.drawable.msgcenter_send_gift_bt_selector);
        }
        getGiftList(isLiveUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mDisposableGetGiftList != null && !mDisposableGetGiftList.isDisposed()) {
            mDisposableGetGiftList.dispose();
        }
    }

    /**
     * Posts a gift request with a plain Observer rather than the common subscriber, so the raw
     * response bean is read directly and its code is checked by hand.
     */
    public void requestGift(int giftId, String receiver, String num) {
        mView.showLoadingView();
        MsgApi.postRequestGift(giftId, receiver, num).subscribe(new Observer<BaseNewRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onNext(@NotNull BaseNewRespBean baseNewRespBean) {
                mView.toastMessage(baseNewRespBean.getMessage());
                // The loading view is hidden and the server message is toasted for every code.
                // Only code 200 closes the page.
                mView.hideLoadingView();
                if (baseNewRespBean.getCode() == 200) {
                    mView.closeCurrPage();
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                // A failed request only hides the loading view, and no message is shown.
                mView.hideLoadingView();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends a gift and registers the subscription in the base presenter's mCompositeDisposable. On
     * success the view receives the response for updateList, followed by a success toast.
     */
    public void sendGift(int sendType, int giftId, String receiver, String num, boolean isLiveUser) {

        Disposable d = MsgApi.postSendGift(sendType, giftId, receiver, num, isLiveUser).map(RxUtil.<SendGiftResp>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<SendGiftResp>(mView) {
                    @Override
                    public boolean isToastCommError() {
                        return super.isToastCommError();
                    }

                    @Override
                    public void handleResult(SendGiftResp resp) {
                        mView.updateList(resp);
                        mView.toastMessage("赠送成功");
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {

                        // Insufficient balance with a non-empty message shows a recharge dialog.
                        // Its confirm button routes to the recharge page, passing a live-list or
                        // message origin according to isLiveUser, and origin_id 0. This branch has
                        // no return, so the page is also closed after the dialog is shown, and it
                        // is closed as well when the message is empty.
                        if(NetworkErrorCodeMsgType.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals(code)) {

                            if(!TextUtils.isEmpty(msg)) {
                                new YRAlertDialog.Builder(mContext)
                                        .setTitle("余额不足")
                                        .setMessage("你的" + AppStringUtil.getInstance().getAppUserUnit() + "不足，充值后可送给主播礼物哦～")
                                        .setMessageGravity(Gravity.CENTER)
                                        .setPositiveButton("充值")
                                        .setNegativeButton("取消")
                                        .setOnClickListener(new YRAlertDialog.OnClickListener() {
                                            @Override
                                            public void onPosClick() {

                                                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                                                        .withInt("origin", (isLiveUser ? RechargeOriginType.ORIGIN_BY_LiveList.getType() : RechargeOriginType.ORIGIN_BY_MESSAGE.getType()))
                                                        .withInt("origin_id", 0)
                                                        .navigation(mContext);
                                            }

                                            @Override
                                            public void onNegClick() {
                                            }
                                        })
                                        .create().show();
                            }

                        } else if(NetworkErrorCodeMsgType.NETWORK_ERROR_FIRST_RECHARGE.getType().equals(code)) {

                            // The first-recharge, refused and show-message codes each return early
                            // and keep the page open.
                            Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/first_recharge").navigation(mContext);
                            return;
                        } else if(NetworkErrorCodeMsgType.NETWORK_ERROR_REFUSED.getType().equals(code)) {
                            //直接拒绝处理
                            return;
                        } else if(NetworkErrorCodeMsgType.NETWORK_ERROR_SHOW_MSG.getType().equals(code)) {
                            mView.showToastMessage(msg);
                            return;
                        }

                        // Reached for the balance case and for any code not matched above.
                        mView.closeCurrPage();

                    }
                });
        mCompositeDisposable.add(d);

    }

    /**
     * Chooses the route. A live user always gets a direct send. Otherwise a goddess posts a
     * request through requestGift, which ignores sendType and isLiveUser, and any other user sends
     * directly. For example, isLiveUser false with mIsGoddess true posts a request.
     */
    @Override
    public void sendRequestGift(int sendType, int giftId, String receiver, String num, boolean isLiveUser) {

        if(isLiveUser) {

            sendGift(sendType, giftId, receiver, num, isLiveUser);
        } else if(mIsGoddess){
            requestGift(giftId, receiver, num);
        } else {
            sendGift(sendType, giftId, receiver, num, isLiveUser);
        }
    }
}
