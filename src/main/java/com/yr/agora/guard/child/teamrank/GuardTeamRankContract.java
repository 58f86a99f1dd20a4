/*
 * Declares the MVP pair for the team ranking screen. The presenter's init starts a load for one
 * anchor id, and the view receives refresh, loading, empty-state and list callbacks; showList
 * takes one separate entry alongside the ranked rows.
 */
package com.yr.agora.guard.child.teamrank;

import com.yr.agora.bean.FansRankInfoBean;
import com.yr.base.mvp.YRBaseContract;

import java.util.List;

public interface GuardTeamRankContract {

    interface View extends YRBaseContract.BaseView {

        void finishRefresh();

        void showLoadMoreEnd();

        void showLoadMoreComplete();

        void showInitLoadingView();

        void hideInitLoadingView();

        void showDataEmpty();

        void showList(FansRankInfoBean mine, List<FansRankInfoBean> list);
    }

    interface Presenter extends YRBaseContract.BasePresenter {

        //滚友团排行榜数据
        void init(String anchorUserId);

    }

}
