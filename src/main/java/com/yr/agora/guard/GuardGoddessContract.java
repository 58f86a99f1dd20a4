/*
 * Declares the MVP pair for the fan-club page: the presenter loads or quits a club by anchor id,
 * and the view receives the loaded header data.
 */
package com.yr.agora.guard;

import com.yr.agora.bean.FansMainPageRespBean;
import com.yr.base.mvp.YRBaseContract;

public interface GuardGoddessContract {
    interface Presenter extends YRBaseContract.BasePresenter {
        void init(String mAnchorId);

        void quitClub(String mAnchorId);
    }

    interface View extends YRBaseContract.BaseView {
        void setData(FansMainPageRespBean data);
    }
}
