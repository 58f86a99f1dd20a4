/*
 * Defines the two sides of the nearby-user list screen. The presenter loads the first page,
 * reloads on pull-to-refresh and fetches further pages on request. The view turns each outcome
 * into a loading, list, empty, failure or end-of-paging state.
 */
package com.yr.privatemodule.business.nearby;

import com.yr.base.mvp.YRBaseContract;
import com.yr.privatemodule.business.nearby.view.NearbyUserItem;

import java.util.ArrayList;

public interface NearbyContract {

    interface Presenter extends YRBaseContract.BasePresenter {

        void init();

        void refreshData();

        void getMoreData();
    }

    interface View extends YRBaseContract.BaseView {

        void showInitLoadingView();

        void hideInitLoadingView();

        void showInitFailedView(String errorMsg);

        void showList(ArrayList<NearbyUserItem> list);

        void showByAddMoreList(ArrayList<NearbyUserItem> list);

        void showLoadMoreFailed();

        void showLoadMoreEnd();

        void finishRefresh();

        void showLoadMoreComplete();

        void showDataEmpty();
    }
}
