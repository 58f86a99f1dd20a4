/*
 * Defines the contract for the live-room activity list. The dialog calls init with the anchor id,
 * and the presenter answers through the loading, failure and list callbacks. Unlike the leave-room
 * contract, there is no empty-state callback.
 */
package com.yr.agora.dialog.liveuserinfo.bannerdialog;

import com.yr.agora.bean.LiveRoomBannerBean;
import com.yr.base.mvp.YRBaseContract;

import java.util.List;

/**
 * Modify: 直播间首页活动contract
 **/
public interface LiveRoomBannerContract {
    interface Presenter extends YRBaseContract.BasePresenter {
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
         * 更新列表
         */
        void updateListData(List<LiveRoomBannerBean> list);
    }
}
