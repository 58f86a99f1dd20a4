/*
 * The presenter loads medals for an anchor id through init and drives the view between loading,
 * empty, failed and list states.
 */
package com.yr.agora.dialog.medal;

import com.yr.base.mvp.YRBaseContract;
import com.yr.usermanager.model.MedalBean;

import java.util.List;

public interface LiveRoomMedalContract {

    interface View extends YRBaseContract.BaseView {

        void hideInitLoadingView();

        void showEmptyView();

        void showInitFailedView(final String msg);

        void showInitLoadingView();

        void updateListData(List<MedalBean> medalBeanList);
    }

    interface Presenter extends YRBaseContract.BasePresenter {
        void init(String anchorId);
    }

}
