/*
 * Fetches the first page of recommended users and hands it to the heart-select view as cards. init
 * shows the loading view and starts the call-button animation before the request, so both appear
 * even if the request fails. A failure shows the server message in the failure view. An empty or
 * missing list shows the empty state, and a non-empty list hides the loading view and is shown.
 */
package com.yr.makefriend.business.heart;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.makefriend.api.MakeFriendApi;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;

import java.util.List;

/**
 * 心动选择：取推荐用户第一页做卡片
 */
public class HeartSelectPresenter extends YRBasePresenter<HeartSelectContract.View> implements HeartSelectContract.Presenter {

    private static final String SVGA_CALL = "make_friend_heart_select_call.svga";

    public HeartSelectPresenter(@NonNull Context context, @NonNull HeartSelectContract.View view) {
        super(context, view);
    }

    @Override
    public void init() {
        mView.showInitLoadingView();
        mView.showSvgaImage(SVGA_CALL);
        // Only page 1 is requested; this screen has no paging.
        MakeFriendApi.getRecommendUserList(1)
                .map(RxUtil.<GetRecommendUserListRespBean>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetRecommendUserListRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.showInitFailedView(msg);
                    }

                    // Both toast switches are off, so errors surface only through
                    // showInitFailedView.
                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public void handleResult(GetRecommendUserListRespBean result) {
                        List<GetRecommendUserListRespBean.ListsBean> list = result == null ? null : result.getLists();
                        // The empty branch skips hideInitLoadingView, which only the list branch
                        // calls.
                        if (list == null || list.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.hideInitLoadingView();
                            mView.showList(list);
                        }
                    }
                });
    }
}
