/*
 * MVP contract for the guard-knight page: the view receives the tier list and a refresh-finished
 * signal, and the presenter loads tiers and buys a membership.
 */
package com.yr.agora.guard.child.guardknight;

import com.yr.agora.bean.JoinClubBean;
import com.yr.base.mvp.YRBaseContract;

import java.util.List;

public interface GuardKnightContract {

    interface View extends YRBaseContract.BaseView {

        void showList(List<JoinClubBean> beanList);
        void finishRefresh();
    }

    interface Presenter extends YRBaseContract.BasePresenter {

        void init(String anchorId);

        /**
         * The type argument is not sent to the server; the presenter only passes it back through
         * the success event.
         */
        void joinFansClub(String anchorId, int clubId, int goodsId,int type);
    }

}
