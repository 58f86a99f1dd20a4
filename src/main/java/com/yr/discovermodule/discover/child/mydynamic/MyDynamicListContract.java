package com.yr.discovermodule.discover.child.mydynamic;

import com.yr.base.mvp.YRBaseContract;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import java.util.List;

/**
 * 广场-我的动态（女神）
 */
public interface MyDynamicListContract {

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

        void removeItem(GetUserDynamicDataRespBean.UserDynamicData dynamic);
    }

    interface Presenter extends YRBaseContract.BasePresenter {
        void init();

        void refreshData();

        void getMoreData();

        /**
         * 删除我的一条动态，成功后从列表移除
         */
        void delDynamic(GetUserDynamicDataRespBean.UserDynamicData dynamic);
    }
}
