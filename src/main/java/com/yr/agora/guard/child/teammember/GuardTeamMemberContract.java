/*
 * Contract between the team-member fragment and its presenter. The presenter's init and loadMore
 * both take the anchor ID. The view gets the first page through showList together with the
 * week-top member, plus callbacks for load-more, refresh, empty data and the initial loading view.
 */
package com.yr.agora.guard.child.teammember;

import com.yr.agora.bean.FansMemberInfoBean;
import com.yr.base.mvp.YRBaseContract;

import java.util.List;

public interface GuardTeamMemberContract {
    interface View extends YRBaseContract.BaseView {
        void showList(FansMemberInfoBean weekTop, List<FansMemberInfoBean> fansList);

        void showByAddMoreList(List<FansMemberInfoBean> fansList);

        void showDataEmpty();

        void showLoadMoreComplete();

        void showLoadMoreEnd();

        void finishRefresh();

        void showInitLoadingView();

        void hideInitLoadingView();
    }

    interface Presenter extends YRBaseContract.BasePresenter {
        void init(String anchorId);

        void loadMore(String anchorId);
    }
}
