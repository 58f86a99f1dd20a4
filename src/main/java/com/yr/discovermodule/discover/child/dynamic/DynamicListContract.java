package com.yr.discovermodule.discover.child.dynamic;

import com.yr.base.mvp.YRBaseContract;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import java.util.List;

/**
 * 广场-动态列表
 */
public interface DynamicListContract {

    interface View extends YRBaseContract.BaseView {
        void showInitLoadingView();

        void hideInitLoadingView();

        void showInitFailedView(String desc);

        void showDataEmpty();

        void showList(List<GetUserDynamicDataRespBean.UserDynamicData> list);

        void showByAddMoreList(List<GetUserDynamicDataRespBean.UserDynamicData> list);

        void finishRefresh();

        void showLoadMoreComplete();

        void showLoadMoreFailed();

        void showLoadMoreEnd();
    }

    interface Presenter extends YRBaseContract.BasePresenter {
        void init();

        void refreshData();

        void getMoreData();

        /**
         * 点赞 / 取消点赞
         */
        void praise(int dynamicId, boolean isPraise);
    }
}
