/*
 * Drives the recommended live-room tab: the view calls init, refreshData and getMoreData, and each
 * request goes through RxUtil.handleResponseEx into a CommObservableSubscriber bound to the view
 * and mCompositeDisposable, whose callbacks push results back through the View methods. Two page
 * counters are kept apart. The main list (recommend, banner and list sections) pages with
 * mCurrentPageIndex. The load-more list, from a separate bottom endpoint, pages with
 * mLoadPageIndex. init sets both to 1. A refresh moves the main page forward and resets load-more.
 * getAnchorRecommend either opens a live room or falls back to a profile page.
 */
package com.yr.livemodule.business.livelist.child.recommend;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.livemodule.api.LiveModuleApi;
import com.yr.livemodule.bean.GetRecommendListRespBean;
import com.yr.router.Router;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendPresenter extends YRBasePresenter<RecommendContract.View> implements RecommendContract.Presenter {
    /**
     * Page of the main list; init sets it to 1 and each refresh adds one, so pulling to refresh
     * asks for the next page rather than reloading page 1.
     */
    private long mCurrentPageIndex;
    //加载更多的页码
    private long mLoadPageIndex;

    public RecommendPresenter(@NonNull Context context, @NonNull RecommendContract.View view) {
        super(context, view);

    }

    @Override
    public void getAnchorRecommend(final String uid) {
        // On success opens the live room for the returned record id with FLAG_ACTIVITY_CLEAR_TOP;
        // on any network or business error it opens the personal center for the same uid instead,
        // and both toast flags return false so that navigation is the only feedback.
        LiveModuleApi.getAnchorRecommend(uid).map(RxUtil.handleResponseEx()).safeSubscribe(new CommObservableSubscriber<GetAnchorStatusRespBean>(mView, mCompositeDisposable) {
            @Override
            public void handleResult(GetAnchorStatusRespBean respBean) {
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room").withString("record_id", String.valueOf(respBean.getRecord_id())).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(mContext);
            }

            @Override
            public void handleException(Throwable e, String resultCode, String resultMsg) {
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/user_info/personal_center").withString("uid", uid).navigation(mContext);
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }
        });
    }

    @Override
    public void getMoreData() {
        //加载更多和刷新列表数据独立
        mLoadPageIndex += 1;
        // The counter is raised before the call, so after init or a refresh has set it to 1 the
        // first load-more requests page 2.
        LiveModuleApi.getRecommendLiveRoomInfoListBottomMore(mLoadPageIndex).map(RxUtil.handleResponseEx()).safeSubscribe(new CommObservableSubscriber<GetRecommendListRespBean>(mView, mCompositeDisposable) {
            @Override
            public void handleResult(GetRecommendListRespBean response) {
                List<GetRecommendListRespBean.LiveInfoBean> list = response.getList();
                // A non-empty page is appended and the load-more footer marked complete; a null or
                // empty page marks the end instead.
                if (list != null && !list.isEmpty()) {
                    mView.showLoadMoreComplete();
                    mView.showByAddMoreList((ArrayList<GetRecommendListRespBean.LiveInfoBean>) list);
                } else {
                    //不存在加载更多情况(加载完成状态)
                    mView.showLoadMoreEnd();
                }
            }

            @Override
            public void handleException(Throwable e, String resultCode, String resultMsg) {
                mView.showLoadMoreFailed();
                // Undo the earlier increment so the next load-more retries the same page instead
                // of skipping it.
                mLoadPageIndex--;
            }
        });
    }

    @Override
    public void init() {
        // Both counters restart here, which also happens when the failure view's retry calls init
        // again.
        mCurrentPageIndex = 1;
        mLoadPageIndex = 1;
        mView.showInitLoadingView();
        LiveModuleApi.getRecommendLiveRoomInfoListMain(mCurrentPageIndex).map(RxUtil.handleResponseEx()).safeSubscribe(new CommObservableSubscriber<GetRecommendListRespBean>(mView, mCompositeDisposable) {
            @Override
            public void handleResult(GetRecommendListRespBean response) {
                mView.hideInitLoadingView();

                mView.showData(response);
                // The empty state is shown only when all three sections are null; sections that
                // are present but empty do not trigger it, and showData has already run either
                // way.
                if (response.getRecommend() == null && response.getBanner() == null && response.getList() == null) {
                    mView.showDataEmpty();
                }

            }

            @Override
            public void handleException(Throwable e, String resultCode, String resultMsg) {
                // The server message goes to the failure view, which offers a retry; toasts are
                // turned off below so the message is not shown twice.
                mView.showInitFailedView(resultMsg);
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }
        });

    }

    /**
     * 刷新列表数据
     */
    @Override
    public void refreshData() {
        // Example: after init (page 1) the first refresh asks for main page 2, and load-more
        // resets to 1 so its next request is page 2 again.
        mCurrentPageIndex += 1;
        //刷新时重置加载更多页码
        mLoadPageIndex = 1;
        LiveModuleApi.getRecommendLiveRoomInfoListMain(mCurrentPageIndex).map(RxUtil.handleResponseEx()).safeSubscribe(new CommObservableSubscriber<GetRecommendListRespBean>(mView, mCompositeDisposable) {
            @Override
            public void handleResult(GetRecommendListRespBean response) {
                mView.finishRefresh();

                mView.showData(response);
                if (response.getRecommend() == null && response.getBanner() == null && response.getList() == null) {
                    mView.showDataEmpty();
                }
            }

            @Override
            public void handleException(Throwable e, String resultCode, String resultMsg) {
                // On failure only the refresh indicator stops; mCurrentPageIndex stays raised, so
                // the next refresh asks for the page after it.
                mView.finishRefresh();
            }
        });

    }

}
