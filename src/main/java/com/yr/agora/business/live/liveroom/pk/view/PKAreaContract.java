/*
 * Contract between the PK arena screen and its presenter: the presenter's init picks a panel by
 * type, and the view offers one show method per panel, plus calls that clear the container, lock
 * the close action and store the PK id.
 */
package com.yr.agora.business.live.liveroom.pk.view;

import com.yr.base.mvp.YRBaseContract;

public interface PKAreaContract {
    interface Presenter extends YRBaseContract.BasePresenter {
        void init(int type);
    }

    interface View extends YRBaseContract.BaseView {
        void showAnchorAppointPkDialog();

        void showAnchorRandomPkDialog(int mateType);

        void showAnchorPkRecordDialog();

        void showAnchorWaitingPkDialog(String heroAvatar, String heroName, String matchType, int status);

        void showPKSendViewDialog();

        void showPKInviteFail();

        void showPKAcceptViewDialog();

        void hideAllDialog();

        void enableCancel(boolean enable);

        void setPkId(int pkId);
    }
}
