/*
 * Loads the pet screen data and sends feed requests for the view, each as an Rx request whose
 * payload is unwrapped by RxUtil.handleResponseEx and delivered through a CommObservableSubscriber
 * bound to the view and mCompositeDisposable. initData hands the whole response to setData and
 * ignores failures. sendFood pushes the updated pet, balance, prize list and feed animation URL to
 * the view. It maps error codes to a recharge popup, the first-recharge page, a toast, no
 * reaction, or closing the page.
 */
package com.yr.agora.business.pet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yr.agora.NavigatorHelper;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.business.pet.bean.FeedPetsRespBean;
import com.yr.agora.business.pet.bean.PetsMainInfoResp;
import com.yr.base.dict.NetworkErrorCodeMsgType;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.messagecenter.common.ShowBalanceOutPop;
import com.yr.usermanager.enums.RechargeOriginType;

public class KeepingPetsPresenter extends YRBasePresenter<KeepingPetsContract.View> implements KeepingPetsContract.Presenter {

    /**
     * Built on the first balance-not-enough failure with that failure's message and reused
     * afterwards, so later popups keep the first message.
     */
    private ShowBalanceOutPop mSShowBalanceOutPop;

    public KeepingPetsPresenter(@NonNull Context context, @NonNull KeepingPetsContract.View view) {
        super(context, view);
    }

    /**
     * The Disposable returned by subscribeWith is not kept here; the subscriber is handed
     * mCompositeDisposable instead.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initData(String type) {
        AgoraModuleApi.getPetMainInfo(type)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<PetsMainInfoResp>(mView,mCompositeDisposable) {
                    @Override
                    public void handleResult(PetsMainInfoResp petsMainInfoResp) {
                        mView.setData(petsMainInfoResp);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String message) {

                    }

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

    @SuppressLint("CheckResult")
    @Override
    public void sendFood(String petType,String anchorId,String foodId,String count) {
        AgoraModuleApi.feedPet(petType,anchorId,foodId,count)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<FeedPetsRespBean>(mView,mCompositeDisposable){
                    @Override
                    public void handleResult(FeedPetsRespBean data) {
                        // isFull is always false after feeding, and the balance comes from the
                        // feed response rather than from the earlier main info.
                        mView.setPetInfo(data.getPet_info(),data.getBalance(),false);
                        mView.setGiftList(data.getPrize_list());
                        // Reads pet_info again for the feeding animation URL, after the pet and
                        // prize updates have been pushed.
                        mView.setSvgaGift(data.getPet_info().getFeed_svg_url());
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
                    public void handleException(Throwable e, String errCode, String errMsg) {
                        // Each check calls equals on the known code with errCode as the argument,
                        // so a null errCode matches no branch and reaches the final else, which
                        // closes the page.
                        if (NetworkErrorCodeMsgType.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals(errCode)) {
                            //余额不足 提示去充值 弹窗
                            if (!TextUtils.isEmpty(errMsg)) {
                                if (mSShowBalanceOutPop == null) {
                                    mSShowBalanceOutPop = new ShowBalanceOutPop(mContext, errMsg,
                                            RechargeOriginType.ORIGIN_BY_LiveList.getType(), 0);
                                }
                                mSShowBalanceOutPop.show();
                            }
                        } else if (NetworkErrorCodeMsgType.NETWORK_ERROR_FIRST_RECHARGE.getType().equals(errCode)) {
                            //跳转首充页面  首充错误码
                            NavigatorHelper.toFirstRechargePage(mContext);
                        } else if (NetworkErrorCodeMsgType.NETWORK_ERROR_REFUSED.getType().equals(errCode)) {
                            // 不做处理
                        } else if (NetworkErrorCodeMsgType.NETWORK_ERROR_SHOW_MSG.getType().equals(errCode)) {
                            //走接口提示弹窗逻辑
                            mView.toastMessage(errMsg);
                        } else {
                            // Any code not listed above closes the current page.
                            mView.closeCurrPage();
                        }
                    }
                });
    }
}
