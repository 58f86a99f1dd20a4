/*
 * Builds the user info index page: loads level data, then user data, and turns the user data into
 * an ordered list of menu entries for the view. init() runs the first load and sets
 * mIsInitSuccess; refreshData() only runs after that and is triggered from onResumeData() when the
 * flag set by RefreshUserInfoEvent is on or the last refresh is older than
 * MIN_REFRESH_DATA_DELAY_TIME. Both go through getData(), which keeps one request in
 * mDisGetUserInfo and cancels the previous one. The EventBus registration in the constructor is
 * undone in onDestroyView(), together with disposing any pending request.
 */
package com.yr.userinfo.business.index;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.tool.YRLogger;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.business.index.dict.FunctionTypeEnum;
import com.yr.userinfo.business.index.dict.FunctionTypeItem;
import com.yr.usermanager.event.RefreshHintEvent;
import com.yr.usermanager.event.RefreshUserInfoEvent;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.UserInfoIndexData;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class UserInfoIndexPresenter extends YRBasePresenter<UserInfoIndexContract.View> implements UserInfoIndexContract.Presenter {


    /**
     * Set only by init's successful result; refreshData() does nothing until it is true.
     */
    private boolean mIsInitSuccess; // 是否初始化成功
    /**
     * Set by RefreshUserInfoEvent or by an expired interval, cleared only by a successful refresh,
     * so a failed refresh is retried on the next resume.
     */
    private boolean mIsRefreshData; // 是否需要刷新数据
    /**
     * Starts at 0 and is written only by refreshData(), so the first resume after init always
     * passes the interval check.
     */
    private long mLastRefreshDataTime; // 最后一次刷新数据的时间 时间戳
    private static final int MIN_REFRESH_DATA_DELAY_TIME = 10000; // 重新刷新数据的最小间隔时长(ms)

    /**
     * One list reused for every build: it is cleared and refilled, and the same instance is handed
     * to the view each time.
     */
    private List<FunctionTypeItem> functionList = new ArrayList<>();
    private Disposable mDisGetUserInfo;


    public UserInfoIndexPresenter(@NonNull Context context, @NonNull UserInfoIndexContract.View view) {
        super(context, view);
        // Must be matched by the unregister in onDestroyView(), otherwise the bus keeps a
        // reference to this presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancels an in-flight load so its callbacks do not reach a destroyed view.
        if (mDisGetUserInfo != null && !mDisGetUserInfo.isDisposed()) {
            mDisGetUserInfo.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hintWindow(RefreshHintEvent event) {
        mView.hintWindow();
    }

    @Override
    public void init() {
        YRLogger.d("UserInfoIndexPresenter_init()");
        mView.showInitLoadingView();
        getData(new CommObservableSubscriber<UserInfoIndexData>(mView, mCompositeDisposable) {
            @Override
            public void handleException(Throwable throwable, String code, String msg) {
                YRLogger.d("UserInfoIndexPresenter_init_handleException()");
                mView.showInitFailedView(msg);
            }

            @Override
            public void handleResult(UserInfoIndexData data) {
                YRLogger.d("UserInfoIndexPresenter_init_handleResult()");
                mView.hideInitLoadingView();
                mView.showUserInfo(data);
                showUserFunctionList(data);
                // Flag is set last, after the view and menu are filled.
                mIsInitSuccess = true;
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

    /**
     * 先取用户等级信息，再取用户信息
     */
    private void getData(final CommObservableSubscriber<UserInfoIndexData> subscriber) {
        // A second call cancels the first, so an older, slower response cannot overwrite newer
        // data.
        if (mDisGetUserInfo != null && !mDisGetUserInfo.isDisposed()) {
            mDisGetUserInfo.dispose();
        }
        // Level request first; its response is unwrapped to UserLevelInfo, shown, then chained
        // into the user info request, whose unwrapped UserInfoIndexData reaches the subscriber. If
        // the level request fails, the user info request is never made.
        mDisGetUserInfo = UserInfoModuleApi.getUserLevelInfo()
                .map(RxUtil.handleResponseEx())
                .flatMap(new Function<UserLevelInfo, ObservableSource<BaseNewRespBean<UserInfoIndexData>>>() {
                    @Override
                    public ObservableSource<BaseNewRespBean<UserInfoIndexData>> apply(@NotNull UserLevelInfo userLevelInfo) throws Exception {
                        YRLogger.d("UserInfoIndexPresenter_getData_apply()");
                        mView.showUserLevel(userLevelInfo);
                        return UserInfoModuleApi.getUserInfo();
                    }
                })
                .map(RxUtil.handleResponseEx())
                .subscribeWith(subscriber);
    }

    /**
     * Entry order here is the order passed to the view; role and status values decide which
     * optional entries appear.
     */
    private void showUserFunctionList(UserInfoIndexData data) {

        functionList.clear();

        // VIP shows for any role other than 3.
        if (data.getUser_roles() != 3) {
            // 私房会员
            functionList.add(new FunctionTypeItem(FunctionTypeEnum.VIP, false));
        }


        // Call history shows if audio or video status is 1, or for any role other than 3.
        if (data.getAudio_status() == 1 || data.getVideo_status() == 1 || data.getUser_roles() != 3) {
            // 我的通话
            functionList.add(new FunctionTypeItem(FunctionTypeEnum.MYCALL, false));
        }

        // 背包
        functionList.add(new FunctionTypeItem(FunctionTypeEnum.BAG, false));

        // 福利中心 &小红点
        boolean showWelfareRedDot = YRBaseBizAppLike.getInstance().getAppInitDataBean().getTip() == 1;
        functionList.add(new FunctionTypeItem(FunctionTypeEnum.WELFARE, showWelfareRedDot));

        if (data.getLive_status() == 1) {
            // 我的直播
            functionList.add(new FunctionTypeItem(FunctionTypeEnum.OPENLIVE, false));
        }

        // Anchor certification shows for any role other than 1; role 2, for example, gets both
        // this and VIP.
        if (data.getUser_roles() != 1 ) {
            // 女神认证
            functionList.add(new FunctionTypeItem(FunctionTypeEnum.ANCHOR, false));
        }

        // 我的等级
        functionList.add(new FunctionTypeItem(FunctionTypeEnum.LEVEL, false));

        // 美颜
        if (!YRBaseBizAppLike.getInstance().isCloseBeauty()) {
            functionList.add(new FunctionTypeItem(FunctionTypeEnum.BEAUTY, false));
        }

        // 特权管理
        functionList.add(new FunctionTypeItem(FunctionTypeEnum.PRIVILEGE, false));

        // 勿扰模式
        int disturbResId = data.getIs_disturb() == 2 || data.getIs_disturb() == 3 ? R.mipmap.userinfo_star_icon_nodisturb_select : R.mipmap.userinfo_star_icon_nodisturb_unselect;
        // Writes to the shared enum constant, so every holder of NODISTURB sees this icon; it is
        // reset on each build. is_disturb 2 or 3 selects the highlighted icon.
        FunctionTypeEnum.NODISTURB.setResId(disturbResId);
        functionList.add(new FunctionTypeItem(FunctionTypeEnum.NODISTURB, false));

        // 联系客服
        functionList.add(new FunctionTypeItem(FunctionTypeEnum.SERVICE, false));

        // 问题反馈
        functionList.add(new FunctionTypeItem(FunctionTypeEnum.FEEDBACK, false));

        // 设置
        functionList.add(new FunctionTypeItem(FunctionTypeEnum.SYSTEM, YRBaseBizAppLike.getInstance().isHasNewVersion()));

        // 网页测试
        if (YRBaseBizAppLike.getInstance().isDebug()) {
            // Only added when the app reports a debug build.
            functionList.add(new FunctionTypeItem(FunctionTypeEnum.WEBVIEWTEST, false));
        }

        mView.showUserFunctionList(functionList);
    }

    @Override
    public void refreshData() {
        // Skips refreshing until init has succeeded, so a failed init is not masked by a later
        // refresh.
        if (!mIsInitSuccess) {
            return;
        }
        YRLogger.d("UserInfoIndexPresenter_refreshData()");
        getData(new CommObservableSubscriber<UserInfoIndexData>(mView, mCompositeDisposable) {
            @Override
            public void handleException(Throwable throwable, String code, String msg) {
                YRLogger.d("UserInfoIndexPresenter_refreshData()_handleException()");
            }

            @Override
            public void handleResult(UserInfoIndexData data) {
                YRLogger.d("UserInfoIndexPresenter_refreshData()_handleResult()");
                mView.showUserInfo(data);
                mIsRefreshData = false;
                // Timestamp is recorded only on success, which starts the next 10000 ms window.
                mLastRefreshDataTime = System.currentTimeMillis();
                showUserFunctionList(data);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfoEvent(RefreshUserInfoEvent event) {
        mIsRefreshData = true;
    }

    @Override
    public void onResumeData() {
        YRLogger.d("UserInfoIndexPresenter_onResumeData()");
        // Example: refreshed at t=20000, resumed at t=25000 gives 5000, not over 10000, so no
        // refresh unless the event flag is set; exactly 10000 also does not count.
        if (System.currentTimeMillis() - mLastRefreshDataTime > MIN_REFRESH_DATA_DELAY_TIME) {
            mIsRefreshData = true;
        }
        if (mIsRefreshData) {
            refreshData();
        }
    }

    @Override
    public void setDisturbOnOff(boolean isDisturbOn) {
        mView.showLoadingView();
        // Sends 2 for on and 1 for off, matching the value 2 that showUserFunctionList treats as
        // on.
        int selectedDisturbType = isDisturbOn ? 2 : 1;
        Disposable disposable = UserInfoModuleApi.setDisturb(selectedDisturbType)
                .map(RxUtil.handleResponseMessage())
                .subscribeWith(new CommObservableSubscriber<BaseNewRespBean>(mView, mCompositeDisposable) {
            @Override
            public void handleException(Throwable throwable, String code, String msg) {
                mView.hideLoadingView();
            }

            @Override
            public void handleResult(BaseNewRespBean response) {
                mView.hideLoadingView();
                // The switch view is only updated after the server accepts the change; on failure
                // only the loading view is hidden.
                mView.updateDisturbView(selectedDisturbType  == 2);
                mView.toastMessage(response.getMessage());
            }
        });
    }
}
