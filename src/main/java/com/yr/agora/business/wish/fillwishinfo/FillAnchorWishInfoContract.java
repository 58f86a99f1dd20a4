/*
 * Declares the contract between the wish option screen and its presenter: the presenter loads
 * options by type and id, and the view switches between the list and the count input and shows the
 * loaded list.
 */
package com.yr.agora.business.wish.fillwishinfo;

import com.yr.agora.bean.AnchorWishSelectInfo;
import com.yr.base.mvp.YRBaseContract;

import java.util.List;

public class FillAnchorWishInfoContract {
    interface View extends YRBaseContract.BaseView {
        void showEdit();

        void showList();

        void initCommonTextView();

        void showListData(List<AnchorWishSelectInfo> list);

    }

    interface Presenter extends YRBaseContract.BasePresenter {
        void initData(int type, String id);

    }
}
