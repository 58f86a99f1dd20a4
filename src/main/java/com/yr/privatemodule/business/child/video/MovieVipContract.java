/*
 * Pairs the video list screen with its presenter: the presenter drives the first load,
 * pull-to-refresh and paging, and reports each outcome through the View callbacks. showList
 * delivers a fresh first page, showByAddMoreList appends a later page, and the three showLoadMore
 * methods close a page request.
 */
package com.yr.privatemodule.business.child.video;

import com.yr.base.mvp.YRBaseContract;
import com.yr.privatemodule.bean.VideoListResp;

import java.util.List;

public interface MovieVipContract {

    interface View extends YRBaseContract.BaseView {
        /**
         * 下拉刷新完毕
         */
        void finishRefresh();

        /**
         * 显示开始加载数据状态
         */
        void showInitLoadingView();

        /**
         * 隐藏加载数据，出现内容列表
         */
        void hideInitLoadingView();

        /**
         * 调用接口失败，用户主动点击加载按钮
         * @param msg
         */
        void showInitFailed(String msg);

        /**
         * 接口请求后无数据显示缺省页
         */
        void showDataEmpty();

        /**
         * 设置List数据列表
         * @param list
         */
        void showList(List<VideoListResp.MovieListItemData> list);

        /**
         * 加载更多完成
         */
        void showLoadMoreComplete();
        /**
         * Tells the view the last page has been reached.
         */
        void showLoadMoreEnd();
        /**
         * Tells the view a page request failed.
         */
        void showLoadMoreFailed();

        /**
         * 加载列表后新增数据
         * @param list
         */
        void showByAddMoreList(List<VideoListResp.MovieListItemData> list);
    }

    interface Presenter extends YRBaseContract.BasePresenter {
        /**
         * 下拉刷新数据
         */
        void refreshData();

        /**
         * 初始化加载数据
         */
        void init();

        /**
         * 加载更多数据
         */
        void getMoreData();
    }
}
