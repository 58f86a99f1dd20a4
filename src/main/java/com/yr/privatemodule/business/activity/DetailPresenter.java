/*
 * Implements DetailContract.Presenter by issuing three independent PrivateModuleApi requests and
 * passing their results to the view. Each request maps its response through
 * RxUtil.handleResponseEx and subscribes with a CommObservableSubscriber built from the view and
 * mCompositeDisposable. handleResult receives the unwrapped data on success, and handleException
 * is called on failure. All three requests toast common errors and suppress toasts for business
 * errors.
 */
package com.yr.privatemodule.business.activity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.privatemodule.api.PrivateModuleApi;
import com.yr.privatemodule.bean.AnchorRecommendationData;
import com.yr.privatemodule.bean.ImageInfoData;
import com.yr.privatemodule.bean.MovieInfoData;

import io.reactivex.disposables.Disposable;

public class DetailPresenter extends YRBasePresenter<DetailContract.View> implements DetailContract.Presenter{

    public DetailPresenter(@NonNull Context mContext, @NonNull DetailContract.View mView) {
        super(mContext, mView);
    }

    @Override
    public void getAnchorRecommendation() {
        Disposable disposable = PrivateModuleApi.getAnchorRecommendation()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<AnchorRecommendationData>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(AnchorRecommendationData data) {
                        // Recommendations reach the view only when the list is non-null and
                        // non-empty; otherwise the view is not called at all.
                        if (data != null && data.getList() != null && data.getList().size()>0 ) {
                            mView.showRecommendation(data.getList());
                        }
                    }

                    @Override
                    public boolean isToastCommError() {
                        return true;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {

                    }
                });
    }

    @Override
    public void getImageDes(int articleId) {
        PrivateModuleApi.getImageDes(articleId).map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<ImageInfoData>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(ImageInfoData data) {
                        mView.showData(data);
                    }

                    @Override
                    public boolean isToastCommError() {
                        return true;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // A failed image request switches the view to its empty state instead of
                        // content.
                        mView.showDataEmpty();
                    }
                });
    }

    @Override
    public void getVideoDes(int articleId) {
        Disposable disposable = PrivateModuleApi.getVideoDes(articleId).map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<MovieInfoData>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(MovieInfoData data) {
                        mView.showData(data);
                    }

                    @Override
                    public boolean isToastCommError() {
                        return true;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // A failed video request switches the view to the same empty state as the
                        // image path.
                        mView.showDataEmpty();
                    }
                });
    }

}
