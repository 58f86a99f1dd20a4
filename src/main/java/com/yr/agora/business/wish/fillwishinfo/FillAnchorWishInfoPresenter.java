/*
 * Loads the option list for one wish setting type and passes it to the view. initData shows the
 * loading view and requests options with the type as a string and the given id. The response is
 * mapped through RxUtil.handleResponseEx, and a subscriber that also receives mCompositeDisposable
 * handles it. The loading view is hidden on both result and error.
 */
package com.yr.agora.business.wish.fillwishinfo;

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

public class FillAnchorWishInfoPresenter extends YRBasePresenter<FillAnchorWishInfoContract.View> implements FillAnchorWishInfoContract.Presenter{
    public FillAnchorWishInfoPresenter(@NonNull @NotNull Context context, @NonNull @NotNull FillAnchorWishInfoContract.View view) {
        super(context, view);
    }

    @Override
    public void initData(int type, String id) {
        // Type 0 means the screen got no type, so nothing is requested and no loading view
        // appears.
        if (type != 0) {
            mView.showLoadingView();
            Disposable disposable = AgoraModuleApi.getAnchorWishSelectList(String.valueOf(type), id)
                    .map(RxUtil.handleResponseEx())
                    .subscribeWith(new CommObservableSubscriber<List<AnchorWishSelectInfo>>(mView, mCompositeDisposable) {
                        @Override
                        public void handleException(Throwable e, String code, String msg) {
                            // On failure only the loading view is hidden. The view keeps no list,
                            // so confirming shows the select-an-item toast.
                            mView.hideLoadingView();
                        }

                        @Override
                        public void handleResult(List<AnchorWishSelectInfo> result) {
                            mView.hideLoadingView();
                            // A null or empty result is dropped, which keeps the view's fallback
                            // selection of the first item from hitting an empty list.
                            if (result != null&&result.size()>0) {
                                mView.showListData(result);
                            }
                        }

                        @Override
                        public boolean isToastBusinessError() {
                            return true;
                        }
                    });
        }
    }
}
