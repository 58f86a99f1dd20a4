/*
 * Presenter for the viewer's own dynamics. loadPage fetches one page, unwraps the response bean
 * and turns it into a list through TO_LIST. delDynamic sends a delete request for one item and
 * calls the view's removeItem only when that request succeeds, so the list changes only after the
 * server accepts the delete.
 */
package com.yr.discovermodule.discover.child.mydynamic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.discovermodule.api.DiscoverModuleApi;
import com.yr.discovermodule.discover.child.ChildListPresenter;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 按页（从1开始）加载我发布的动态
 */
public class MyDynamicListPresenter extends ChildListPresenter<GetUserDynamicDataRespBean.UserDynamicData, MyDynamicListContract.View>
        implements MyDynamicListContract.Presenter {

    public MyDynamicListPresenter(@NonNull Context context, @NonNull MyDynamicListContract.View view) {
        super(context, view);
    }

    @Override
    protected Observable<List<GetUserDynamicDataRespBean.UserDynamicData>> loadPage(long page) {
        return DiscoverModuleApi.getMyDynamicList(page)
                .map(RxUtil.<GetUserDynamicDataRespBean>handleResponse())
                .map(TO_LIST);
    }

    @Override
    public void delDynamic(final GetUserDynamicDataRespBean.UserDynamicData dynamic) {
        // The id is sent as a string. The dynamic is captured as final so the success handler can
        // hand the same object back to the view.
        DiscoverModuleApi.DelMyDynamic("" + dynamic.getDynamic_id())
                .map(RxUtil.<BaseRespBean>handleResponse())
                .subscribeWith(new CommObservableSubscriber<BaseRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(BaseRespBean bean) {
                        mView.removeItem(dynamic);
                    }
                });
    }

    /**
     * Shared stateless mapper: a missing list becomes a new empty ArrayList, so callers get an
     * empty page instead of null. For example, a bean whose lists is null yields a list of size 0.
     */
    private static final Function<GetUserDynamicDataRespBean, List<GetUserDynamicDataRespBean.UserDynamicData>> TO_LIST =
            new Function<GetUserDynamicDataRespBean, List<GetUserDynamicDataRespBean.UserDynamicData>>() {
                @Override
                public List<GetUserDynamicDataRespBean.UserDynamicData> apply(GetUserDynamicDataRespBean bean) {
                    return bean.getLists() == null ? new ArrayList<GetUserDynamicDataRespBean.UserDynamicData>() : bean.getLists();
                }
            };
}
