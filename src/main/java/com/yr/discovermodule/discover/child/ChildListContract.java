/*
 * Pairs a paged-list view with its presenter. The presenter drives the first load, pull-to-refresh
 * and load-more, and answers by calling the view's show, hide and finish methods.
 */
package com.yr.discovermodule.discover.child;

import com.yr.base.mvp.YRBaseContract;

import java.util.List;

/**
 * 广场子页面共用的分页列表约定
 */
public interface ChildListContract {

    /**
     * T is the item type: showList replaces the whole list, while showByAddMoreList appends one
     * more page.
     */
    interface View<T> extends YRBaseContract.BaseView {
        void showInitLoadingView();

        void hideInitLoadingView();

        void showInitFailedView(String desc);

        void showDataEmpty();

        void showList(List<T> list);

        void showByAddMoreList(List<T> list);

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
