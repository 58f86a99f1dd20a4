/*
 * Loads the anchor's current wish record into the view and submits the edited record. init shows
 * the loading view, fetches the record and hides the loading view on success or failure.
 * submitWish checks the required fields in order before it shows the loading view and sends them.
 * A success code posts an event and closes the page.
 */
package com.yr.agora.business.wish;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.AnchorWishRecordInfo;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.base.webview.event.WebEvent;
import com.yr.tool.YRToastUtil;
import com.yr.usermanager.model.BaseNewRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Description: 设置抽奖许愿
 */
public class AnchorWishSettingPresenter extends YRBasePresenter<AnchorWishSettingContract.View> implements AnchorWishSettingContract.Presenter{

    public AnchorWishSettingPresenter(@NonNull @NotNull Context context, @NonNull @NotNull AnchorWishSettingContract.View view) {
        super(context, view);
    }

    /**
     * A null record leaves the screen as it is, with only the loading view hidden.
     */
    @Override
    public void init() {
        mView.showLoadingView();

        Disposable disposable = AgoraModuleApi.getAnchorWishRecordInfo()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<AnchorWishRecordInfo>(mView, mCompositeDisposable) {

                    @Override
                    public void handleException(Throwable error, String code, String msg) {
                        mView.hideLoadingView();

                    }

                    @Override
                    public void handleResult(AnchorWishRecordInfo recordInfo) {

                        mView.hideLoadingView();

                        if (recordInfo != null) {
                            mView.setAnchorBeforeWish(recordInfo);
                        }
                    }
                });
    }

    /**
     * Checks run in order: join type, then scope, then prize count. The first missing value shows
     * its toast and stops, so no request is made. The prize is optional: an empty prize_id skips
     * the count check, while prize_id "5" with an empty prize_num stops at the third toast.
     */
    @Override
    public void submitWish(AnchorWishRecordInfo suInfo) {

        if (TextUtils.isEmpty(suInfo.getJoin_type())){
            YRToastUtil.showMessage(mContext, "请设置参与方式");
            return;
        }

        if (TextUtils.isEmpty(suInfo.getScope())){
            YRToastUtil.showMessage(mContext, "请设置参与对象");
            return;
        }

        if (!TextUtils.isEmpty(suInfo.getPrize_id()) && TextUtils.isEmpty(suInfo.getPrize_num())){
            YRToastUtil.showMessage(mContext, "请设置奖励数量");
            return;
        }

        // The loading view is shown only after validation passes, so a failed check never leaves
        // it visible.
        mView.showLoadingView();

        AgoraModuleApi.setAnchorWishInfo(suInfo.getPrize_id(), suInfo.getPrize_num(), suInfo.getScope(),
                suInfo.getJoin_type(), suInfo.getJoin_gift_id(), suInfo.getOpen_gift_num(),
                suInfo.getDelay_time(), suInfo.getJoin_second_gift_id())
                .subscribe(new Observer<BaseNewRespBean<Void>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseNewRespBean<Void> result) {

                        mView.hideLoadingView();

                        // The server's message is shown on every response, whether it succeeded or
                        // not.
                        mView.toastMessage(result.getMessage());

                        // Only code 200 posts WebEvent(0) on the default EventBus and closes the
                        // page. Any other code keeps the screen open for another try.
                        if (result.getCode() == 200) {
                            EventBus.getDefault().post(new WebEvent(0));
                            mView.closeCurrPage();
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        // On a failed request the loading view is hidden with no toast, and the
                        // page stays open.
                        e.printStackTrace();

                        mView.hideLoadingView();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
