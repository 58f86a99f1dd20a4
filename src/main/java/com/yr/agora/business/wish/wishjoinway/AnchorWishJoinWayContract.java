/*
 * Links the join-way screen to its presenter: the presenter loads the options and pushes them into
 * the view through showListData.
 */
package com.yr.agora.business.wish.wishjoinway;

import com.yr.agora.bean.AnchorWishSelectInfo;
import com.yr.base.mvp.YRBaseContract;

import java.util.List;

public class AnchorWishJoinWayContract {

    interface Presenter extends YRBaseContract.BasePresenter {

        void initSelectData();
    }

    interface View extends YRBaseContract.BaseView {

        void showListData(List<AnchorWishSelectInfo> list);

    }
}
