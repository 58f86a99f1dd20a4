/*
 * Drives the recommend tab. init and refreshData both request the banner first and chain the list
 * request through a Runnable, which runs whether or not the banner request succeeds. init then
 * loads page 1 behind the loading view, while refreshData reloads page 1 behind the
 * pull-to-refresh spinner. getMoreData advances mCurrentPage and appends the next page, and
 * getAnchorRecommend routes a tap to the live room or to the personal page.
 */
package com.yr.makefriend.business.home.child.recommend;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.makefriend.NavigationHelper;
import com.yr.makefriend.api.MakeFriendApi;
import com.yr.makefriend.bean.GetRecommendBannerListRespBean;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;
import com.yr.makefriend.business.home.child.recommend.view.RecommendUserItem;
import com.yr.router.Router;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐用户列表按页加载（页码从1开始），焦点图单独请求。
 */
public class RecommendPresenter extends YRBasePresenter<RecommendContract.View> implements RecommendContract.Presenter {

    /**
     * Last page requested. init and a successful refresh set it to 1; getMoreData raises it and
     * lowers it again when that request fails.
     */
    private long mCurrentPage;

    public RecommendPresenter(@NonNull Context context, @NonNull RecommendContract.View view) {
        super(context, view);
    }

    @Override
    public void init() {
        mView.showInitLoadingView();
        // Reset before the banner request, so loadFirstPage reads page 1.
        mCurrentPage = 1;
        // 焦点图先请求，列表在其后：showList时才插入banner行
        loadBanner(new Runnable() {
            @Override
            public void run() {
                loadFirstPage();
            }
        });
    }

    private void loadFirstPage() {
        MakeFriendApi.getRecommendUserList(mCurrentPage)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetRecommendUserListRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // A fixed message is shown; the server's msg is not used here.
                        mView.showInitFailedView("请求失败");
                    }

                    @Override
                    public void handleResult(GetRecommendUserListRespBean result) {
                        ArrayList<RecommendUserItem> items = toItems(result);
                        // 空列表时加载页留着显示“暂无数据”
                        if (items.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.hideInitLoadingView();
                            mView.showList(items);
                        }
                    }
                });
    }

    @Override
    public void refreshData() {
        // Refresh keeps the init order: banner request first, then page 1.
        loadBanner(new Runnable() {
            @Override
            public void run() {
                refreshFirstPage();
            }
        });
    }

    private void refreshFirstPage() {
        // Page 1 is requested directly; mCurrentPage changes only on success.
        MakeFriendApi.getRecommendUserList(1)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetRecommendUserListRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // A failed refresh only stops the spinner, keeping the shown list and
                        // mCurrentPage, so load-more continues from the old page.
                        mView.finishRefresh();
                    }

                    @Override
                    public void handleResult(GetRecommendUserListRespBean result) {
                        mView.finishRefresh();
                        // Reset only after a successful response, so the next getMoreData asks for
                        // page 2.
                        mCurrentPage = 1;
                        ArrayList<RecommendUserItem> items = toItems(result);
                        if (items.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.showList(items);
                        }
                    }
                });
    }

    @Override
    public void getMoreData() {
        // 失败时页码退回，下次重试同一页
        mCurrentPage++;
        // For example, after page 2 has loaded, mCurrentPage becomes 3 and page 3 is requested.
        MakeFriendApi.getRecommendUserList(mCurrentPage)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetRecommendUserListRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mCurrentPage--;
                        mView.showLoadMoreFailed();
                    }

                    @Override
                    public void handleResult(GetRecommendUserListRespBean result) {
                        ArrayList<RecommendUserItem> items = toItems(result);
                        if (items.isEmpty()) {
                            // An empty page is taken as the end of the list.
                            mView.showLoadMoreEnd();
                        } else {
                            mView.showLoadMoreComplete();
                            mView.showByAddMoreList(items);
                        }
                    }
                });
    }

    @Override
    public void getAnchorRecommend(final String uid) {
        // A successful response supplies the record id used to open the live room.
        MakeFriendApi.getAnchorRecommend(uid)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetAnchorStatusRespBean>(mView, mCompositeDisposable) {
                    // Any failure, including a network error, lands here, so a failure of any kind
                    // also opens the personal page.
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // 主播不在直播：去个人主页
                        NavigationHelper.toPersonalCenter(mContext, uid);
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public void handleResult(GetAnchorStatusRespBean bean) {
                        // Opens the live room by router URL, passing the record id as a string;
                        // FLAG_ACTIVITY_CLEAR_TOP reuses a live room activity already in the back
                        // stack and closes the activities above it.
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room")
                                .withString("record_id", String.valueOf(bean.getRecord_id()))
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .navigation(mContext);
                    }
                });
    }

    /**
     * Requests the banner list and always runs next afterwards, on success or failure, so the user
     * list loads even when the banner request fails; its errors are never toasted.
     */
    private void loadBanner(final Runnable next) {
        MakeFriendApi.getRecommendBannerList()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetRecommendBannerListRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        next.run();
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public void handleResult(GetRecommendBannerListRespBean result) {
                        List<GetRecommendBannerListRespBean.BannerListsBean> list = result.getLists();
                        // A null or empty list leaves showBanner uncalled.
                        if (list != null && !list.isEmpty()) {
                            mView.showBanner(list);
                        }
                        // Runs after showBanner in the same callback, which keeps the
                        // banner-before-list order.
                        next.run();
                    }
                });
    }

    /**
     * Copies the response rows into a new list; a null result or null lists gives an empty list,
     * which callers treat as no data or as the end of paging.
     */
    private ArrayList<RecommendUserItem> toItems(GetRecommendUserListRespBean result) {
        ArrayList<RecommendUserItem> items = new ArrayList<>();
        if (result != null && result.getLists() != null) {
            // ListsBean rows are added directly, so that type implements RecommendUserItem.
            items.addAll(result.getLists());
        }
        return items;
    }
}
