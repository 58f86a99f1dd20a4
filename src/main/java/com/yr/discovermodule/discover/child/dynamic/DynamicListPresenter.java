/*
 * Presenter for the all-users dynamic tab. ChildListPresenter calls loadPage with a page number
 * and shows the returned list, while praise sends either a praise or a cancel request for one
 * dynamic id. Both requests subscribe through CommObservableSubscriber, which gets the view and
 * the shared composite disposable.
 */
package com.yr.discovermodule.discover.child.dynamic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.discovermodule.api.DiscoverModuleApi;
import com.yr.discovermodule.discover.child.ChildListPresenter;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 按页（从1开始）加载所有人的动态
 */
public class DynamicListPresenter extends ChildListPresenter<GetUserDynamicDataRespBean.UserDynamicData, DynamicListContract.View>
        implements DynamicListContract.Presenter {

    public DynamicListPresenter(@NonNull Context context, @NonNull DynamicListContract.View view) {
        super(context, view);
    }

    @Override
    protected Observable<List<GetUserDynamicDataRespBean.UserDynamicData>> loadPage(long page) {
        // handleResponseEx unwraps the reply into this page's item list.
        return DiscoverModuleApi.getDynamicList(page)
                .map(RxUtil.<List<GetUserDynamicDataRespBean.UserDynamicData>>handleResponseEx());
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
