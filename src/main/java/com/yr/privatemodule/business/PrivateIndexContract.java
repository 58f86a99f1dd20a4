/*
 * MVP contract in which the presenter's init may make the view show a floating image.
 */
package com.yr.privatemodule.business;

import com.yr.base.mvp.YRBaseContract;

public interface PrivateIndexContract {

    interface View extends YRBaseContract.BaseView{
        void showFloatingView(String cover);
    }

    interface Presenter extends YRBaseContract.BasePresenter{
        void init();
    }

}
