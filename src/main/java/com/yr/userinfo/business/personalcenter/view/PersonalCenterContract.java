/*
 * Defines the personal home page's view and presenter pair. The presenter loads a user's profile
 * and contribution list, and sends follow, block and call-invite requests. The view shows loading,
 * failure, profile, contribution and follow-state results.
 */
package com.yr.userinfo.business.personalcenter.view;

import com.yr.base.mvp.YRBaseContract;
import com.yr.userinfo.bean.ContributionListRespBean;
import com.yr.userinfo.business.personalcenter.bean.UserInfo;

/**
 * description : 个人主页
 */
public interface PersonalCenterContract {

    interface View extends YRBaseContract.BaseView {
        void showInitLoadingView();

        void hideInitLoadingView();

        void showInitFailed(String desc);

        void setUserInfo(UserInfo userInfo);

        void onContributionData(ContributionListRespBean bean);

        void finishRefresh();

        /**
         * The presenter calls this with true after a successful follow and with false after a
         * successful unfollow.
         */
        void updateFollowState(boolean isFollow);
    }

    interface Presenter extends YRBaseContract.BasePresenter {
        void init(String userId);
        /**
         * The presenter re-fetches the profile here only once init has succeeded.
         */
        void onResume();
        void refreshData();
        void setUserBlack(String userId);
        void setUserCancelBlack(String userId);
        void postFollow(String userId);
        void postUnFollow(String userId);
        void getContributionData(String userId);
        void inviteCall(int sendType,String receiveId);
    }
}
