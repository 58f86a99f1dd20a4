/*
 * Splits the heart-select screen from its presenter: init on the Presenter side drives the View
 * through a loading state, then a failure, empty or card-list state, and names an svga asset for
 * the call button animation.
 */
package com.yr.makefriend.business.heart;

import com.yr.base.mvp.YRBaseContract;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;

import java.util.List;

/**
 * 心动选择页面与其presenter的约定
 */
public interface HeartSelectContract {

    interface View extends YRBaseContract.BaseView {
        void showInitLoadingView();

        void hideInitLoadingView();

        void showInitFailedView(String error);

        void showDataEmpty();

        /**
         * 展示卡片（列表最后一项在最上面）
         */
        void showList(List<GetRecommendUserListRespBean.ListsBean> list);

        /**
         * 通话按钮的动画（assets 里的 svga 文件名）
         */
        void showSvgaImage(String resource);
    }

    interface Presenter extends YRBaseContract.BasePresenter {
        void init();
    }
}
