package com.yr.discovermodule.discover.child.myvideo;

import com.yr.base.mvp.YRBaseContract;
import com.yr.usermanager.model.RecommendVideo;

import java.util.List;

/**
 * 广场-我的小视频（女神）
 */
public interface MyVideoListContract {

    interface View extends YRBaseContract.BaseView {
        void showInitLoadingView();

        void hideInitLoadingView();

        void showInitFailedView(String desc);

        void showDataEmpty();

        void showList(List<RecommendVideo> list);

        void showByAddMoreList(List<RecommendVideo> list);

        void finishRefresh();

        void showLoadMoreComplete();

        void showLoadMoreFailed();

        void showLoadMoreEnd();
    }

    interface Presenter extends YRBaseContract.BasePresenter {
        void init();

        void refreshData();

        void getMoreData();
    }
}
