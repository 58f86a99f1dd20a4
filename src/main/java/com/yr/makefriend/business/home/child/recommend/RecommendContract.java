/*
 * Splits the recommend tab between view and presenter. The presenter loads the banner, the first
 * page, refreshes and further pages. The view switches between loading, failed, empty and list
 * states and drives the refresh and load-more indicators.
 */
package com.yr.makefriend.business.home.child.recommend;

import com.yr.base.mvp.YRBaseContract;
import com.yr.makefriend.bean.GetRecommendBannerListRespBean;
import com.yr.makefriend.business.home.child.recommend.view.RecommendUserItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 交友-推荐页面与其presenter的约定
 */
public interface RecommendContract {

    interface View extends YRBaseContract.BaseView {
        void showInitLoadingView();

        void hideInitLoadingView();

        void showInitFailedView(String desc);

        void showDataEmpty();

        void showList(ArrayList<RecommendUserItem> items);

        /**
         * Appends a further page after the rows already shown, unlike showList, which sets the
         * whole list.
         */
        void showByAddMoreList(ArrayList<RecommendUserItem> items);

        void showBanner(List<GetRecommendBannerListRespBean.BannerListsBean> bannerListsBeans);

        void finishRefresh();

        void showLoadMoreComplete();

        void showLoadMoreFailed();

        void showLoadMoreEnd();
    }

    interface Presenter extends YRBaseContract.BasePresenter {
        void init();

        void refreshData();

        void getMoreData();

        /**
         * 主播在直播就进直播间，否则进个人主页
         */
        void getAnchorRecommend(String uid);
    }
}
