/*
 * Defines the contract between the leave-room recommendation dialog and its presenter. The view
 * calls init with an anchor id, and the presenter answers through the loading, failure, empty and
 * list callbacks below.
 */
package com.yr.agora.dialog.liveuserinfo.backrecommend;

import com.yr.agora.bean.LeaveRecommendAnchorBean;
import com.yr.base.mvp.YRBaseContract;

import java.util.List;

/**
 * Modify: 离开直播间推荐列表
 **/
public interface LiveBackRecommendContract {
    interface Presenter extends YRBaseContract.BasePresenter {
        /**
         * Starts a fresh load, and the dialog calls it again from the retry button with the same
         * anchor id.
         */
        void init(String anchorId);
    }
    interface View extends YRBaseContract.BaseView {
        /**
         * 显示首次加载
         */
        void showInitLoadingView();

        /**
         * 隐藏首次加载
         */
        void hideInitLoadingView();

        /**
         * 显示首次加载失败
         *
         * @param msg 错误消息
         */
        void showInitFailedView(String msg);

        /**
         * 显示空数据布局
         */
        void showEmptyView();

        /**
         * 更新列表
         */
        void updateListData(List<LeaveRecommendAnchorBean> list);
    }
}
