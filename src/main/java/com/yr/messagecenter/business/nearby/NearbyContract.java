/*
 * Defines the MVP pair for the nearby-users screen: the presenter loads page one, refreshes, or
 * fetches the next page, and the view shows full-screen loading, failure or empty states, a
 * replaced or appended list, and load-more states.
 */
package com.yr.messagecenter.business.nearby;

import com.yr.base.mvp.YRBaseContract;
import com.yr.messagecenter.business.nearby.view.NearbyUserItem;

import java.util.ArrayList;

public interface NearbyContract {
    interface Presenter extends YRBaseContract.BasePresenter {
        void init();

        void refreshData();

        void getMoreData();
    }

    interface View extends YRBaseContract.BaseView {
        void showList(ArrayList<NearbyUserItem> list);

        void showByAddMoreList(ArrayList<NearbyUserItem> list);

        void showInitLoadingView();

        void hideInitLoadingView();

        void showInitFailedView(String errMsg);

        void showDataEmpty();

        void showLoadMoreFailed();

        void showLoadMoreEnd();

        void finishRefresh();

        void showLoadMoreComplete();
    }
}
