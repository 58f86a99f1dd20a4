/*
 * Sets out the two sides of the wish-setup screen. The view shows the loaded record, applies
 * values returned from selection screens and refreshes the fee line. The presenter loads the
 * record and validates and submits it.
 */
package com.yr.agora.business.wish;

import com.yr.agora.bean.AnchorWishRecordInfo;
import com.yr.base.mvp.YRBaseContract;

/**
 * Description: 设置抽奖许愿
 */
public class AnchorWishSettingContract {
    /**
     * The activity implements these and the presenter calls them.
     */
    interface View extends YRBaseContract.BaseView{

        /**
         * description：初始化界面信息
         */
        void setAnchorBeforeWish(AnchorWishRecordInfo info);

        /**
         * description：设置返回的信息
         */
        void setInfo(int requestCode, AnchorWishRecordInfo info);

        /**
         * description：设置用户需要花费的奖励
         */
        void setUserRewardValue();
    }

    interface Presenter extends YRBaseContract.BasePresenter{

        /**
         * description：初始化
         */
        void init();

        /**
         * description：提交申请
         */
        void submitWish(AnchorWishRecordInfo info);
    }
}
