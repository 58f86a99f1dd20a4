/*
 * Fetches the join-way options for list type TYPE_JOIN_WAY and hands them to the view. It shows
 * the loading view before the request and hides it on both the result and the error path. The
 * subscriber is given the base presenter's composite disposable. Only a non-empty list reaches
 * showListData, which the view relies on when it falls back to index 0.
 */
package com.yr.agora.business.wish.wishjoinway;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.agora.api.AgoraModuleApi;
import com.yr.agora.bean.AnchorWishSelectInfo;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AnchorWishJoinWayPresenter extends YRBasePresenter<AnchorWishJoinWayContract.View> implements AnchorWishJoinWayContract.Presenter {

    public AnchorWishJoinWayPresenter(@NonNull @NotNull Context context, @NonNull @NotNull AnchorWishJoinWayContract.View view) {
        super(context, view);
    }

    @Override
    public void initSelectData() {
        mView.showLoadingView();
        // The list type is the activity's constant sent as the string "3". The response passes
        // through RxUtil.handleResponseEx before it reaches handleResult.
        Disposable disposable = AgoraModuleApi.getAnchorWishSelectList(String.valueOf(AnchorWishJoinWayActivity.TYPE_JOIN_WAY), "0")
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<AnchorWishSelectInfo>>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(List<AnchorWishSelectInfo> list) {
                        mView.hideLoadingView();
                        // For a null or empty result the loading view is hidden but the view is
                        // not updated, so mList stays null and confirm shows the join-way toast.
                        if (list != null && list.size() > 0) {
                            mView.showListData(list);
                        }
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        // Returns true to the subscriber's isToastBusinessError hook;
                        // handleException below only hides the loading view.
                        return true;
                    }

                    @Override
                    public void handleException(Throwable t, String code, String msg) {
                        mView.hideLoadingView();
                    }
                });
    }
}
