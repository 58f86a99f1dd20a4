/*
 * MVP contract for the focus page. The presenter's init, refreshData and getMoreData drive the
 * view. The view gets the first page through showList and later pages through showByAddMoreList,
 * followed by one of complete, end or failed. Separate callbacks cover the initial loading state,
 * failure, the empty state and the end of pull-to-refresh.
 */
package com.yr.makefriend.business.home.child.focus;

import com.yr.base.mvp.YRBaseContract;
import com.yr.makefriend.bean.FollowPageInfo;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import java.util.ArrayList;

public interface FocusContract {
    interface View extends YRBaseContract.BaseView {
        void showList(FollowPageInfo followPageInfo);

        public void showByAddMoreList(ArrayList<GetUserDynamicDataRespBean.UserDynamicData> data);

        public void showLoadMoreComplete();

        public void showLoadMoreEnd();

        public void showLoadMoreFailed();

        public void showDataEmpty(); // 显示空页面

        void showInitLoadingView();

        void hideInitLoadingView();

        void showInitFailedView(String content);

        public void finishRefresh();  // 下拉加载完成
    }

    interface Presenter extends YRBaseContract.BasePresenter {
        void init();

        public void refreshData();

        public void getMoreData();
    }
}
