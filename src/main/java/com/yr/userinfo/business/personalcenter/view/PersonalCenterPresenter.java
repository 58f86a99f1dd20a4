/*
 * Drives the personal home page. init stores the user id and loads the profile, and later onResume
 * and refreshData reload it from that stored id. The mIsInitSuccess flag is set only by a
 * successful first load, and it gates refreshes on resume, so a page whose first load failed is
 * not reloaded. Follow, unfollow, block, unblock and call-invite requests go straight to the API
 * and report back through toasts and view callbacks. The contribution list is fetched separately
 * when requested.
 */
package com.yr.userinfo.business.personalcenter.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.CommSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.ContributionListRespBean;
import com.yr.userinfo.business.personalcenter.bean.UserInfo;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * description : 个人主页
 */
public class PersonalCenterPresenter extends YRBasePresenter<PersonalCenterContract.View> implements PersonalCenterContract.Presenter {

    /**
     * Set by init and read by refreshData without any check, so init has to run before any
     * refresh.
     */
    private String mUserId;
    /**
     * Becomes true only after the first profile load succeeds, and nothing here sets it back to
     * false.
     */
    private boolean mIsInitSuccess;

    public PersonalCenterPresenter(@NonNull Context context, @NonNull PersonalCenterContract.View view) {
        super(context, view);
    }

    @Override
    public void getContributionData(String userId) {
        // Requests page 1 of the user's contribution list with the fixed third argument "2".
        // Results go straight to the view, and the empty handleException leaves the view unchanged
        // on failure.
        Disposable disposable = UserInfoModuleApi.getContributionList(1, userId, "2")
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommSubscriber<ContributionListRespBean>(mView) {
                    @Override
                    public void handleResult(ContributionListRespBean bean) {
                        mView.onContributionData(bean);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String message) {
                    }

                });
    }

    @Override
    public void init(String userId) {
        mUserId = userId;
        // The loading view is shown before the request. On success it is hidden after setUserInfo;
        // on failure only showInitFailed is called, so that view has to replace the loading state.
        mView.showInitLoadingView();
        UserInfoModuleApi.homePageUserInfo(userId)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<UserInfo>(mView) {
                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        // mIsInitSuccess stays false on this path, so a later onResume does not
                        // refresh.
                        mView.showInitFailed(message);
                    }

                    @Override
                    public void handleResult(UserInfo userInfo) {
                        // The flag is set before the view is updated; from now on onResume
                        // triggers refreshData.
                        mIsInitSuccess = true;
                        mView.setUserInfo(userInfo);
                        mView.hideInitLoadingView();
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                });
    }

    @Override
    public void onResume() {
        // If the first load failed, resuming leaves the failure state as it is.
        if (mIsInitSuccess) {
            refreshData();
        }
    }

    @Override
    public void postFollow(String userId) {
        // Unlike init, the response is not passed through RxUtil.handleResponseEx. onNext
        // therefore receives the raw BaseRespBean and checks its code itself.
        UserInfoModuleApi.postFollow(userId).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean bean) {
                // Only code 200 counts as success. Other codes and errors leave the follow state
                // unchanged; the user still gets a message.
                mView.toastMessage(bean.getMessage());
                if (bean.getCode() == 200) {
                    mView.updateFollowState(true);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                // Transport failures show a fixed network-check message, and the follow state is
                // not touched.
                mView.toastMessage("请检查网络是否正常");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void postUnFollow(String userId) {
        // Mirrors postFollow, except that a 200 code sets the follow state to false.
        UserInfoModuleApi.postUnFollow(userId).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean bean) {
                mView.toastMessage(bean.getMessage());
                if (bean.getCode() == 200) {
                    mView.updateFollowState(false);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                mView.toastMessage("请检查网络是否正常");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void refreshData() {
        // Uses the id stored by init instead of taking a parameter, so it always reloads the same
        // profile.
        UserInfoModuleApi.homePageUserInfo(mUserId)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<UserInfo>(mView) {
                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    // Refresh errors are not shown, but the refresh indicator is still stopped.
                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        mView.finishRefresh();
                    }

                    @Override
                    public void handleResult(UserInfo userInfo) {
                        // Stops the indicator before updating the profile. Unlike init, this does
                        // not touch the loading view or mIsInitSuccess.
                        mView.finishRefresh();
                        mView.setUserInfo(userInfo);
                    }
                });
    }

    @Override
    public void setUserBlack(String userId) {
        UserInfoModuleApi.setUserBlack(userId).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean bean) {
                // A block result is reported only for code 200. Other codes and network errors
                // give no feedback on the view.
                if (bean.getCode() == 200) {
                    mView.toastMessage(bean.getMessage());
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setUserCancelBlack(String userId) {
        UserInfoModuleApi.setUserCancelBlack(userId).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean bean) {
                // Follows the same rule as setUserBlack: only a 200 response shows its message.
                if (bean.getCode() == 200) {
                    mView.toastMessage(bean.getMessage());
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void inviteCall(int type, String receiveId) {
        // Every response toasts its server message whatever its code, and errors produce no
        // feedback.
        UserInfoModuleApi.inviteCall(type, receiveId).subscribe(new Observer<BaseNewRespBean<Void>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseNewRespBean<Void> contributionListRespBeanBaseNewRespBean) {
                mView.toastMessage(contributionListRespBeanBaseNewRespBean.getMessage());

            }

            @Override
            public void onError(@NotNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
