/*
 * Drives the recommend feed, sending each request through RxUtil.handleResponseEx and a
 * CommObservableSubscriber tied to the view and mCompositeDisposable, whose callbacks push results
 * into the view. init and refreshData load page one and, before showing it, splice a synthetic
 * goddess row into the media list; getMoreData appends the next page. The shared mCurrentPage is
 * advanced or reset before each request and rolled back when that request fails, so a failed load
 * can be retried on the same page. getAnchorRecommend is separate and only routes to a live room
 * or a profile.
 */
package com.yr.privatemodule.business.child.recommend;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.privatemodule.api.PrivateModuleApi;
import com.yr.privatemodule.bean.RecommendInfoResp;
import com.yr.privatemodule.business.child.recommend.view.RecommendAdapter;
import com.yr.router.Router;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

import io.reactivex.disposables.Disposable;

public class RecommendPresenter extends YRBasePresenter<RecommendContract.View> implements RecommendContract.Presenter {
    /**
     * 当前页数
     */
    private int mCurrentPage;

    public RecommendPresenter(@NonNull Context context, @NonNull RecommendContract.View view) {
        super(context, view);
    }

    /**
     * Looks up the anchor's live status and navigates instead of updating the view. On success it
     * opens the live room for the returned record_id with FLAG_ACTIVITY_CLEAR_TOP. On any failure,
     * network or business, it opens the personal center for the same uid.
     */
    @Override
    public void getAnchorRecommend(String uid) {
        PrivateModuleApi.getAnchorRecommend(uid)
                .map(RxUtil.handleResponseEx())
                .safeSubscribe(new CommObservableSubscriber<GetAnchorStatusRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String responseCode, String responseMsg) {
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/user_info/personal_center")
                                .withString("uid", uid)
                                .navigation(mContext);
                    }

                    // Both toast hooks return false here, so a failed lookup surfaces only as the
                    // fallback navigation.
                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public void handleResult(GetAnchorStatusRespBean getAnchorStatusRespBean) {
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room")
                                .withString("record_id", String.valueOf(getAnchorStatusRespBean.getRecord_id()))
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .navigation(mContext);
                    }
                });

    }

    /**
     * mCurrentPage holds the page last requested and is advanced before the request. For example,
     * after page 3 the call asks for page 4; if that fails the page drops back to 3, so the next
     * scroll retries it.
     */
    @Override
    public void getMoreData() {
        mCurrentPage++;
        Disposable disposable = PrivateModuleApi.getRecommendList(mCurrentPage)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<RecommendInfoResp>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String responseCode, String responseMsg) {
                        mView.showLoadMoreFailed();
                        mCurrentPage--;
                    }

                    @Override
                    public void handleResult(RecommendInfoResp respBean) {
                        // Load-more is marked complete on every success. An empty or missing list
                        // then means there are no more pages, yet mCurrentPage stays advanced.
                        mView.showLoadMoreComplete();
                        if (respBean != null && respBean.media_lists != null && !respBean.media_lists.isEmpty()) {
                            mView.showByAddMoreList(respBean.media_lists);
                        } else {
                            mView.showLoadMoreEnd();
                        }
                    }
                });
    }

    /**
     * First load: shows the loading view and restarts paging at 1. Its failure path hands the
     * server message to showInitFailed, and it overrides both toast hooks to return false.
     */
    @Override
    public void init() {
        mView.showInitLoadingView();
        mCurrentPage = 1;
        PrivateModuleApi.getRecommendList(mCurrentPage)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<RecommendInfoResp>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String responseCode, String responseMsg) {
                        mView.showInitFailed(responseMsg);
                    }

                    @Override
                    public void handleResult(RecommendInfoResp respBean) {
                        mView.hideInitLoadingView();

                        // This empty check runs before the goddess row is added. A response with
                        // an empty media list and a goddess list therefore calls showDataEmpty and
                        // then still calls showList with just that one row. The banner is shown
                        // independently of either.
                        if (respBean == null || respBean.media_lists == null || respBean.media_lists.isEmpty()) {
                            mView.showDataEmpty();
                        }
                        if (respBean != null) {
                            //美女
                            if (respBean.goddess_status == 1 && respBean.goddess_lists != null && respBean.goddess_lists.size() > 0 && respBean.media_lists != null) {
                                // goddess_position is 1-based from the response; it becomes a
                                // 0-based index, and zero or negative values go to the top.
                                int position = respBean.goddess_position;
                                if (position > 0) {
                                    position = position - 1;
                                } else {
                                    position = 0;
                                }
                                RecommendInfoResp.ResourceInfo resourceInfo = new RecommendInfoResp.ResourceInfo();
                                resourceInfo.goddess_name = respBean.goddess_name;
                                resourceInfo.goddess_lists = respBean.goddess_lists;
                                resourceInfo.detail_type = RecommendAdapter.TYPE_GODDESS;
                                // Clamped to the list size so add never goes past the end:
                                // position 3 over 10 items inserts at index 2, and position 15
                                // over 5 items appends at index 5.
                                position = Math.min(position, respBean.media_lists.size());
                                respBean.media_lists.add(position, resourceInfo);
                            }

                            //列表
                            if (respBean.media_lists != null && !respBean.media_lists.isEmpty()) {
                                mView.showList(respBean.media_lists);
                            }
                            //banner
                            if (respBean.focus_lists != null && !respBean.focus_lists.isEmpty()) {
                                mView.showBanner(respBean.focus_lists);
                            }

                        }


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
     * Pull-to-refresh keeps the old page so a failed refresh restores it, and it ends the refresh
     * indicator on both paths. Unlike init, it does not override the toast hooks.
     */
    @Override
    public void refreshData() {
        final int previousPage = mCurrentPage;
        mCurrentPage = 1;
        Disposable disposable = PrivateModuleApi.getRecommendList(mCurrentPage)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<RecommendInfoResp>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String responseCode, String responseMsg) {
                        mView.finishRefresh();
                        mCurrentPage = previousPage;
                    }

                    @Override
                    public void handleResult(RecommendInfoResp respBean) {
                        mView.finishRefresh();
                        // Same rules as init: the empty check comes before the goddess row, the
                        // 1-based position is clamped to the list size, and list and banner are
                        // shown independently.
                        if (respBean == null || respBean.media_lists == null || respBean.media_lists.isEmpty()) {
                            mView.showDataEmpty();
                        }
                        if (respBean != null) {
                            //美女
                            if (respBean.goddess_status == 1 && respBean.goddess_lists != null && respBean.goddess_lists.size() > 0 && respBean.media_lists != null) {
                                int position = respBean.goddess_position;
                                if (position > 0) {
                                    position = position - 1;
                                } else {
                                    position = 0;
                                }
                                RecommendInfoResp.ResourceInfo resourceInfo = new RecommendInfoResp.ResourceInfo();
                                resourceInfo.goddess_name = respBean.goddess_name;
                                resourceInfo.goddess_lists = respBean.goddess_lists;
                                resourceInfo.detail_type = RecommendAdapter.TYPE_GODDESS;
                                position = Math.min(position, respBean.media_lists.size());
                                respBean.media_lists.add(position, resourceInfo);
                            }

                            //列表
                            if (respBean.media_lists != null && !respBean.media_lists.isEmpty()) {
                                mView.showList(respBean.media_lists);
                            }
                            //banner
                            if (respBean.focus_lists != null && !respBean.focus_lists.isEmpty()) {
                                mView.showBanner(respBean.focus_lists);
                            }

                        }
                    }

                });
    }
}
