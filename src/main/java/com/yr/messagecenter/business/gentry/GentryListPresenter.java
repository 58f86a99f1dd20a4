/*
 * Fetches the user list page by page through MsgApi and reports each outcome to the view, with
 * mCurrentPageIndex as the only state the methods share. init and refreshData both load page 1:
 * init drives the loading, empty and failed views, while refreshData ends the pull-to-refresh and
 * restores the old index on failure. getMoreData advances the index before requesting and steps it
 * back on failure, so the next attempt asks for the same page. changeAutoCallStatus sends the
 * switch request and, on success, updates the cached app init data and the button text.
 */
package com.yr.messagecenter.business.gentry;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.GetGentryListRespBean;
import com.yr.messagecenter.bean.MsgEmptyBean;
import com.yr.tool.YRLogger;
import com.yr.usermanager.model.AppInitDataBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class GentryListPresenter extends YRBasePresenter<GentryListContract.View> implements GentryListContract.Presenter {

    /**
     * One-based number of the last page requested; init and refresh set it to 1, and load-more
     * increments it.
     */
    private long mCurrentPageIndex;

    public GentryListPresenter(@NonNull Context context, @NonNull GentryListContract.View view) {
        super(context, view);
    }

    @Override
    public void getMoreData() {

        // Advanced before the request; e.g. after page 1 the next load-more asks for page 2, and a
        // failure at 254 returns the index to 1, so the retry asks for page 2 again.
        mCurrentPageIndex++;

        Disposable disposable = MsgApi.getGentryList(mCurrentPageIndex)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<GetGentryListRespBean.GentryData>>(mView,mCompositeDisposable){
                    @Override
                    public void handleException(Throwable e, String errorCode, String msg) {
                        mView.showLoadMoreFailed();
                        mCurrentPageIndex--;
                    }

                    @Override
                    public void handleResult(List<GetGentryListRespBean.GentryData> list) {
                        mView.finishRefresh();

                        // A null or empty page means no more data; load-more is ended, and the
                        // index keeps the empty page's number.
                        if (list == null || list.isEmpty()) {
                            mView.showLoadMoreEnd();
                            return;
                        }

                        mView.showLoadMoreComplete();
                        // The cast requires the parsed list to be an ArrayList, as the view
                        // method's signature demands.
                        mView.showByAddMoreList((ArrayList<GetGentryListRespBean.GentryData>) list);
                    }
                });

    }

    @Override
    public void init() {
        // Reset so that the first load-more after init asks for page 2.
        mCurrentPageIndex = 1;

        mView.showInitLoadingView();

        MsgApi.getGentryList(mCurrentPageIndex)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<GetGentryListRespBean.GentryData>>(mView,mCompositeDisposable){
                    @Override
                    public void handleException(Throwable e, String errorCode, String msg) {
                        // Shows the server message with a retry action that calls init again.
                        mView.showInitFailedView(msg);

                    }

                    @Override
                    public void handleResult(List<GetGentryListRespBean.GentryData> gentryListRespBean) {
                        mView.hideInitLoadingView();
                        if (gentryListRespBean == null || gentryListRespBean.isEmpty()) {
                            mView.showDataEmpty();
                            return;
                        }

                        mView.showList((ArrayList<GetGentryListRespBean.GentryData>) gentryListRespBean);
                    }
                });
    }

    @Override
    public void refreshData() {
        // Saved so a failed refresh keeps the paging position; e.g. on page 3, a failed refresh
        // restores 3 and the next load-more asks for page 4, not 2.
        final long previousPageIndex = mCurrentPageIndex;
        mCurrentPageIndex = 1;
        MsgApi.getGentryList(mCurrentPageIndex)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<GetGentryListRespBean.GentryData>>(mView,mCompositeDisposable){
                    @Override
                    public void handleException(Throwable e, String errorCode, String msg) {
                        mCurrentPageIndex = previousPageIndex;
                        mView.finishRefresh();
                    }

                    @Override
                    public void handleResult(List<GetGentryListRespBean.GentryData> gentryListRespBean) {
                        mView.finishRefresh();

                        if (gentryListRespBean == null || gentryListRespBean.isEmpty()) {
                            // Clears the old rows before showing the empty state, so stale rows
                            // are not left under it.
                            mView.showList(new ArrayList<GetGentryListRespBean.GentryData>());
                            mView.showDataEmpty();
                            return;
                        }

                        mView.showList((ArrayList<GetGentryListRespBean.GentryData>) gentryListRespBean);
                    }
                });
    }

    @Override
    public void changeAutoCallStatus(boolean open) {
        // The request sends 1 to open and 2 to close, the reverse of the codes stored in the
        // cached autoCall below.
        Disposable disposable = MsgApi.switchAutoCall(open ? 1 : 2)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<MsgEmptyBean>(mView,mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String errorCode, String msg) {
                        // Failure is only logged; the cache and the button text keep their old
                        // values.
                        YRLogger.d(msg);
                    }

                    @Override
                    public void handleResult(MsgEmptyBean msgEmptyBean) {
                        // The cache changes only here on success, so the fragment's next tap reads
                        // the new state, with 2 for on and 1 for off.
                        AppInitDataBean appInitDataBean = YRBaseBizAppLike.getInstance().getAppInitDataBean();

                        if (open){
                            appInitDataBean.setAutoCall(2);
                            mView.updateBtnAutoCallText("停止自动拨打");
                        }else {
                            appInitDataBean.setAutoCall(1);
                            mView.updateBtnAutoCallText("自动拨打");
                        }

                    }
                });
    }
}
