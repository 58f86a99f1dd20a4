/*
 * Contract for the user info index screen. The View renders profile data, the function list, the
 * user level and the do-not-disturb state, along with init loading and failure states. The
 * Presenter loads data on init, refresh and resume, and switches do-not-disturb on or off.
 */
package com.yr.userinfo.business.index;

import com.yr.base.mvp.YRBaseContract;
import com.yr.userinfo.business.index.dict.FunctionTypeItem;
import com.yr.usermanager.model.UserInfoIndexData;

import java.util.List;

public interface UserInfoIndexContract {

    interface View extends YRBaseContract.BaseView {

        void showUserInfo(UserInfoIndexData resp);

        void showUserFunctionList(List<FunctionTypeItem> data);

        void showUserLevel(UserLevelInfo bean);

        void showInitLoadingView();

        void hideInitLoadingView();

        void showInitFailedView(String msg);

        void updateDisturbView(boolean isOn);

        void hintWindow();
    }

    interface Presenter extends YRBaseContract.BasePresenter {

        void refreshData();

        void init();

        void onResumeData();

        /**
         * 设置开启/关闭免打扰
         */
        void setDisturbOnOff(boolean isOn);
    }
}
