/*
 * Pairs the picture-list presenter, which fetches one page at a time, with the view calls it makes
 * to show loading, empty, first-page, appended and load-more states.
 */
package com.yr.privatemodule.business.child.photo;

import com.yr.base.mvp.YRBaseContract;
import com.yr.privatemodule.bean.ImageListResp;

import java.util.List;

public interface PictureVipContract {

    interface Presenter extends YRBaseContract.BasePresenter{

        /**
         * current is a page number starting at 1; the presenter treats page 1 as a replacement of
         * the shown list and higher pages as appends.
         */
        void getImageList(long current);
    }

    interface View extends YRBaseContract.BaseView{

        /**
         * 显示空状态
         */
        void showDataEmpty();

        /**
         * 显示第一页加载loading
         */
        void showInitLoadingView();

        /**
         * 关闭第一页loading
         */
        void hideInitLoadingView();

        /**
         * 关闭刷新状态
         */
        void finishRefresh();

        /**
         * 显示第一页数据
         */
        void showList(List<ImageListResp.MovieListItemData> siteBeans);

        /**
         * 显示追加更多
         */
        void showByAddMoreList(List<ImageListResp.MovieListItemData> siteBeans);

        /**
         * 加载更多加载完毕
         */
        void showLoadMoreComplete();

        /**
         * 加载更多没数据啦
         */
        void showLoadMoreEnd();
    }
}
