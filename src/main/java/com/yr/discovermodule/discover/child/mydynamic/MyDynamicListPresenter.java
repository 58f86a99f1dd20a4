package com.yr.discovermodule.discover.child.mydynamic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.discovermodule.api.DiscoverModuleApi;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 按页（从1开始）加载我发布的动态
 */
public class MyDynamicListPresenter extends YRBasePresenter<MyDynamicListContract.View> implements MyDynamicListContract.Presenter {

    private long mCurrentPage;

    public MyDynamicListPresenter(@NonNull Context context, @NonNull MyDynamicListContract.View view) {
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
        DiscoverModuleApi.getMyDynamicList(mCurrentPage)
                .map(RxUtil.<GetUserDynamicDataRespBean>handleResponse())
                .map(TO_LIST)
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
        DiscoverModuleApi.getMyDynamicList(mCurrentPage)
                .map(RxUtil.<GetUserDynamicDataRespBean>handleResponse())
                .map(TO_LIST)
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
    public void delDynamic(final GetUserDynamicDataRespBean.UserDynamicData dynamic) {
        DiscoverModuleApi.DelMyDynamic("" + dynamic.getDynamic_id())
                .map(RxUtil.<BaseRespBean>handleResponse())
                .subscribeWith(new CommObservableSubscriber<BaseRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(BaseRespBean bean) {
                        mView.removeItem(dynamic);
                    }
                });
    }

    private static final Function<GetUserDynamicDataRespBean, List<GetUserDynamicDataRespBean.UserDynamicData>> TO_LIST =
            new Function<GetUserDynamicDataRespBean, List<GetUserDynamicDataRespBean.UserDynamicData>>() {
                @Override
                public List<GetUserDynamicDataRespBean.UserDynamicData> apply(GetUserDynamicDataRespBean bean) {
                    return bean.getLists() == null ? new ArrayList<GetUserDynamicDataRespBean.UserDynamicData>() : bean.getLists();
                }
            };
}
