/*
 * Declares both sides of the friend-making home screen: the presenter builds the sub-tab fragments
 * and claims the daily gift, and the view shows those tabs and shows or hides the gift tip button.
 */
package com.yr.makefriend.business.home;

import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.usermanager.model.AppTabItemBean;

import java.util.List;

public interface MakeFriendIndexContract {

    interface Presenter extends YRBaseContract.BasePresenter {

        /**
         * 初始化
         * @param topTabInfo
         */
        void init(AppTabItemBean topTabInfo);

        /**
         * 领取米粒日礼物
         */
        void miZuDayGift();

        /**
         * Called when the host fragment is hidden or shown again, so the presenter can react to
         * the change.
         */
        void onHiddenChanged(boolean hidden);
    }

    interface View extends YRBaseContract.BaseView {

        /**
         * 展示顶部列表
         * @param listFragment  要展示的fragment
         * @param defaultIndex  默认选择的tab的index
         */
        void showList(List<YRBaseFragment> listFragment, int defaultIndex);

        /**
         * 展示米粒日礼物按钮
         * @param imgId
         */
        void showBtnMiZuTip(int imgId);

        /**
         * 隐藏米粒日礼物按钮
         */
        void hideBtnMiZuTip();
    }
}
