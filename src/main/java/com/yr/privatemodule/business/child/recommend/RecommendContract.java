/*
 * Declares the two sides of the recommend feed screen. The View shows loading, failure, empty,
 * list, paging and banner states. The Presenter loads page one, refreshes, pages onward and
 * resolves an anchor's live state.
 */
package com.yr.privatemodule.business.child.recommend;

import com.yr.base.mvp.YRBaseContract;
import com.yr.privatemodule.bean.RecommendInfoResp;

import java.util.List;

public interface RecommendContract {
    interface View extends YRBaseContract.BaseView {
        void showInitLoadingView();

        void hideInitLoadingView();

        void showInitFailed(String errorMsg);

        void showList(List<RecommendInfoResp.ResourceInfo> list);

        /**
         * 加载更多数据
         *
         * @param list
         */
        void showByAddMoreList(List<RecommendInfoResp.ResourceInfo> list);

        void showDataEmpty();

        void showLoadMoreComplete();

        void showLoadMoreFailed();

        /**
         * Signals that a page came back empty, so no further pages are expected.
         */
        void showLoadMoreEnd();

        void finishRefresh();

        void showBanner(List<RecommendInfoResp.FocusInfo> list);
    }

    interface Presenter extends YRBaseContract.BasePresenter {
        /**
         * 获取主播状态
         *
         * @param uid
         */
        void getAnchorRecommend(String uid);

        /**
         * 初始化
         */
        void init();

        /**
         * 刷新数据
         */
        void refreshData();

        void getMoreData();
    }
}
