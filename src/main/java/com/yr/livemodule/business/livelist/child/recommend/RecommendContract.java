/*
 * MVP contract for the live recommend list. The view has separate states for the first load,
 * pull-to-refresh and load-more. The presenter drives them through init, refreshData and
 * getMoreData, plus the anchor lookup used by banner clicks.
 */
package com.yr.livemodule.business.livelist.child.recommend;

import com.yr.base.mvp.YRBaseContract;
import com.yr.livemodule.bean.GetRecommendListRespBean;

import java.util.ArrayList;

/**
 * 直播推荐列表
 */
public interface RecommendContract {

    interface View extends YRBaseContract.BaseView {
        void showInitLoadingView();

        void hideInitLoadingView();

        void showInitFailedView(String resultMsg);

        void showDataEmpty();

        /**
         * showData gets the whole response bean, while showByAddMoreList gets only the next page
         * of items.
         */
        void showData(GetRecommendListRespBean allData);

        void showByAddMoreList(ArrayList<GetRecommendListRespBean.LiveInfoBean> recommendList);

        void finishRefresh();

        void showLoadMoreComplete();

        void showLoadMoreEnd();

        void showLoadMoreFailed();
    }

    interface Presenter extends YRBaseContract.BasePresenter {
        void init();

        void refreshData();

        void getMoreData();

        void getAnchorRecommend(String uid);
    }
}
