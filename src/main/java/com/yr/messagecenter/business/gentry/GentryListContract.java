/*
 * MVP contract for the gentleman-area list. The presenter loads, refreshes and pages the data and
 * toggles auto-call. The view switches between initial loading, failure, empty, list and load-more
 * states.
 */
package com.yr.messagecenter.business.gentry;

import com.yr.base.mvp.YRBaseContract;
import com.yr.messagecenter.bean.GetGentryListRespBean;

import java.util.ArrayList;

/**
 * 绅士区列表
 */
public interface GentryListContract {

    interface Presenter extends YRBaseContract.BasePresenter {
        void init();

        void refreshData();

        void getMoreData();

        /**
         * The new button label comes back through View.updateBtnAutoCallText.
         */
        void changeAutoCallStatus(boolean open);
    }

    interface View extends YRBaseContract.BaseView {
        void showInitLoadingView();

        void hideInitLoadingView();

        void showInitFailedView(String errorMessage);

        void showDataEmpty();

        void showList(ArrayList<GetGentryListRespBean.GentryData> list);

        void showByAddMoreList(ArrayList<GetGentryListRespBean.GentryData> list);

        void finishRefresh();

        void showLoadMoreComplete();

        void showLoadMoreEnd();

        void showLoadMoreFailed();

        void updateBtnAutoCallText(String txt);
    }
}
