package com.yr.discovermodule.discover.child.dynamic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.discovermodule.api.DiscoverModuleApi;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import java.util.List;

/**
 * 按页（从1开始）加载所有人的动态
 */
public class DynamicListPresenter extends YRBasePresenter<DynamicListContract.View> implements DynamicListContract.Presenter {

    private long mCurrentPage;

    public DynamicListPresenter(@NonNull Context context, @NonNull DynamicListContract.View view) {
        super(context, view);
    }

    @Override
    public void init() {
        mView.showInitLoadingView();
        loadFirstPage(true);
    }

    @Override
    public void refreshData() {
        loadFirstPage(false);
    }

    private void loadFirstPage(final boolean isInit) {
        mCurrentPage = 1;
        DiscoverModuleApi.getDynamicList(mCurrentPage)
                .map(RxUtil.<List<GetUserDynamicDataRespBean.UserDynamicData>>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<GetUserDynamicDataRespBean.UserDynamicData>>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.finishRefresh();
                        if (isInit) {
                            mView.showInitFailedView("请求失败");
                        }
                    }

                    @Override
                    public void handleResult(List<GetUserDynamicDataRespBean.UserDynamicData> list) {
                        mView.finishRefresh();
                        mView.hideInitLoadingView();
                        if (list == null || list.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.showList(list);
                        }
                    }
                });
    }

    @Override
    public void getMoreData() {
        // 失败时页码退回，下次重试同一页
        mCurrentPage++;
        DiscoverModuleApi.getDynamicList(mCurrentPage)
                .map(RxUtil.<List<GetUserDynamicDataRespBean.UserDynamicData>>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<GetUserDynamicDataRespBean.UserDynamicData>>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mCurrentPage--;
                        mView.showLoadMoreFailed();
                    }

                    @Override
                    public void handleResult(List<GetUserDynamicDataRespBean.UserDynamicData> list) {
                        if (list == null || list.isEmpty()) {
                            mView.showLoadMoreEnd();
                        } else {
                            mView.showLoadMoreComplete();
                            mView.showByAddMoreList(list);
                        }
                    }
                });
    }

    @Override
    public void praise(int dynamicId, boolean isPraise) {
        // 本地状态已先改好，请求结果不再改动列表
        if (isPraise) {
            DiscoverModuleApi.praiseDynamic(dynamicId)
                    .map(RxUtil.<BaseRespBean>handleResponse())
                    .subscribeWith(new CommObservableSubscriber<BaseRespBean>(mView, mCompositeDisposable) {
                        @Override
                        public void handleResult(BaseRespBean bean) {
                        }
                    });
        } else {
            DiscoverModuleApi.cancelPraiseDynamic(dynamicId)
                    .map(RxUtil.<BaseNewRespBean>handleResponseMessage())
                    .subscribeWith(new CommObservableSubscriber<BaseNewRespBean>(mView, mCompositeDisposable) {
                        @Override
                        public void handleResult(BaseNewRespBean bean) {
                        }
                    });
        }
    }
}
