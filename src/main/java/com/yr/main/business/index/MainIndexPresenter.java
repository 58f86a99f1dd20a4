/*
 * Presenter for the main index screen. On init it stamps the HTTP layer with device id, IMEI and
 * channel, then starts independent requests for the bottom-tab settings, the user's extended data
 * and the app images, checks the IM login, and uploads local log files. Results go into the shared
 * AppInitDataBean held by YRBaseBizAppLike and into the UserInfo from UserManager, and the view is
 * told which tabs, badges and dialogs to show. Dialogs run in a chain: a successful tab response
 * starts the update check, and the update check runs the youth-mode check only when no update is
 * handled. The constructor registers a connectivity receiver and an EventBus subscriber that
 * onDestroy removes, and EventBus events drive user-info refreshes and the follow-up dialogs.
 */
package com.yr.main.business.index;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yr.agora.AgoraAppLike;
import com.yr.base.BaseBizApi;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.bean.GetUpdateImageRespBean;
import com.yr.base.bean.UpdateAppInfoRespBean;
import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.CommSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.base.util.BaseBizCacheHelper;
import com.yr.base.util.BaseBizCacheNoClearHelper;
import com.yr.main.api.MainModuleApi;
import com.yr.main.bean.HelloGoddessRespBean;
import com.yr.main.bean.MainIndexBottomTabSettingBean;
import com.yr.main.bean.RecommendAnchorRespBean;
import com.yr.main.bean.WonderfulRecommendBean;
import com.yr.main.util.CacheHelper;
import com.yr.main.util.MainUtils;
import com.yr.messagecenter.IIMMessageManager;
import com.yr.messagecenter.MessageCenterAppLike;
import com.yr.network.HttpReqManager;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRLogger;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.event.FloatingWindowEvent;
import com.yr.usermanager.event.MsgCenterUnReadMsgCountChangeEvent;
import com.yr.usermanager.event.RefreshHintEvent;
import com.yr.usermanager.event.RefreshUserInfoEvent;
import com.yr.usermanager.event.ShowMainNextDialogEvent;
import com.yr.usermanager.model.AppImageInfoBean;
import com.yr.usermanager.model.AppInitDataBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.UserInfo;
import com.yr.usermanager.model.UserInfoIndexData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainIndexPresenter extends YRBasePresenter<MainIndexContract.View> implements MainIndexContract.Presenter {

    /**
     * Guards initBottomTabAndFragment so the tabs and fragments are built only once per presenter,
     * even if init runs again. It is cleared only inside a successful tab response, so after a
     * failed first load it stays true and a retry can still build the tabs.
     */
    private boolean mIsFirst = true;//是否第一次启动
    /**
     * Kept in a field so onDestroy can unregister the same instance that the constructor
     * registered. It is null until registerNetWorkBroadcast(true) runs.
     */
    private BroadcastReceiver mNetWorkChangeBroadcastReceiver;//网络切换的BroadcastReceiver

    @SuppressLint("HandlerLeak")
    public MainIndexPresenter(@NonNull Context context, @NonNull MainIndexContract.View view) {
        // super runs first so mContext and mView are set before registerNetWorkBroadcast and the
        // EventBus handlers use them. Each registration made here must be matched by onDestroy;
        // otherwise the receiver and subscriber stay registered and keep references to this
        // presenter.
        super(context, view);
        registerNetWorkBroadcast(true);//注册网络监听
        EventBus.getDefault().register(this);
    }

    /**
     * Reached only from getUpdateAppInfo, when no update was shown (null response, no new version,
     * or request failure). If youth mode is already on, the module dialog is shown every time.
     * Otherwise the open-tip dialog appears only when the no-clear cache helper reports that today
     * is the first showing.
     */
    private void checkIfShowYoungPeopleDialog() {
        UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
        if (userInfo.isIsyoungsters()) {//已开启青少年模式
            mView.showYoungPeopleModuleDialog();
        } else {
            if (BaseBizCacheNoClearHelper.getTodayIsFirstShowYoungPeopleDialog(mContext)) {
                mView.showYoungPeopleOpenTipDialog();
            }
        }
    }

    //获取大厅背景
    private void getAppImageInfo() {
        // Fetches the startup and background image info and merges it into the shared
        // AppInitDataBean: the bean is read, its image field replaced, and the bean written back,
        // so the bean's other fields are left as they were. Failures are only logged as code plus
        // message; the view gets no error.
        Disposable disposable = MainModuleApi.getAppImageInfo()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<AppImageInfoBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(AppImageInfoBean appImageInfoBean) {
                        AppInitDataBean appInitDataBean = YRBaseBizAppLike.getInstance().getAppInitDataBean();
                        appInitDataBean.setAppImageInfoBean(appImageInfoBean);
                        YRBaseBizAppLike.getInstance().setAppInitDataBean(appInitDataBean);
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        YRLogger.d(code + msg);
                    }
                });
    }

    //获取底部导航+中间Fragment
    private void getManHomeTabInfo() {
        // The loading view is hidden only in handleResult. On failure handleException swaps it for
        // the failed view, so one of the two always follows this call.
        mView.showInitLoadingView();
        Disposable disposable = MainModuleApi.getMainIndexBottomTabSetting()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<MainIndexBottomTabSettingBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(MainIndexBottomTabSettingBean mainIndexBottomTabSetting) {
                        mView.hideInitLoadingView();
                        // Tabs come from the first successful response only. Later responses still
                        // refresh every flag below but leave the existing tabs untouched.
                        if (mIsFirst) {//第一次
                            mView.initBottomTabAndFragment(mainIndexBottomTabSetting.getApp_tabs());
                            mIsFirst = false;
                        }
                        // Asks the IM manager to reload the message-center unread count from its
                        // cache now that the tab UI can show it.
                        MessageCenterAppLike.getInstance().getIMessageManager().getMsgCenterNoReadNumFromCache();
                        // This bean is read once, changed field by field below, and stored back by
                        // setAppInitDataBean further down. The rank and config writes after that
                        // store go through getAppInitDataBean() again.
                        AppInitDataBean appInitDataBean = YRBaseBizAppLike.getInstance().getAppInitDataBean();

                        //获取云信聊天室ID
                        String yunxin_chatroom_id = mainIndexBottomTabSetting.getYunxin_chatroom_id();
                        IIMMessageManager iMessageManager = MessageCenterAppLike.getInstance().getIMessageManager();
                        appInitDataBean.setYunXinChatRoomId(yunxin_chatroom_id);
                        // The chat-room id is stored and passed to loginRoom as received, with no
                        // empty check in this method.
                        iMessageManager.loginRoom(yunxin_chatroom_id);

                        //转盘状态
                        appInitDataBean.setTurntableStatus(mainIndexBottomTabSetting.getTurntable_status());
                        //幸运转盘地址
                        YRBaseBizAppLike.getInstance().setGameLotteryServer(mainIndexBottomTabSetting.getTurntable_url());


                        MainIndexBottomTabSettingBean.DailyRecharge dailyRecharge = mainIndexBottomTabSetting.getUser_daily_recharge();
                        // Each optional block in this response is null-checked. When a block is
                        // missing, its fields in AppInitDataBean keep their earlier values instead
                        // of being reset.
                        if (dailyRecharge != null) {
                            appInitDataBean.setOpen_recharge(dailyRecharge.getOpen_recharge());
                            appInitDataBean.setOpen_live_recharge(dailyRecharge.getOpen_live_recharge());
                        }

                        //等级开关
                        MainIndexBottomTabSettingBean.LevelProp levelProp = mainIndexBottomTabSetting.getUser_level_prop();
                        if (levelProp != null) {
                            appInitDataBean.setOpen_level(levelProp.getOpen_level());
                        }

                        //获取qq信息
                        MainIndexBottomTabSettingBean.ContactInfo contact = mainIndexBottomTabSetting.getContact();
                        if (contact != null) {
                            appInitDataBean.setContactInfoQQ(contact.getQq());
                        }

                        //自动呼叫
                        appInitDataBean.setAutoCall(mainIndexBottomTabSetting.getAutocall());
                        //女神女主过滤开关
                        appInitDataBean.setFilter(mainIndexBottomTabSetting.getFilter());
                        //首页精选版块开关
                        appInitDataBean.setPick(mainIndexBottomTabSetting.getPick());

                        //获取邀请推荐主播相关
                        RecommendAnchorRespBean recommendAnchorRespBean = mainIndexBottomTabSetting.getAnchor_recommend();
                        if (recommendAnchorRespBean != null) {
                            //邀请主播间隔时间
                            appInitDataBean.setDelayStartLiveInvitedTime(recommendAnchorRespBean.getInterval_time());
                            appInitDataBean.setRecommendAnchorDataList(recommendAnchorRespBean.getDatalist());
                        }

                        //签到红点设置
                        MainIndexBottomTabSettingBean.SignInfo sign = mainIndexBottomTabSetting.getSign();
                        if (sign != null) {
                            int tip = sign.getTip();
                            appInitDataBean.setTip(tip);
                            // A tip of 1 sets the "Mine" badge to 1. Any other value leaves the
                            // badge as it is here; only refreshRed can clear it to 0.
                            if (tip == 1) {
                                mView.showMineUnReadMsgCont(1);
                            }
                            appInitDataBean.setOpenSign(sign.getOpen_sign());
                            appInitDataBean.setOpenTask(sign.getOpen_task());
                            appInitDataBean.setOpen_anchor_task(sign.getOpen_anchor_task());
                            appInitDataBean.setOpenFriendsTask(sign.getOpen_friends_task());
                            appInitDataBean.setOpenLiveTask(sign.getOpen_live_task());
                            appInitDataBean.setOpenContinuous(sign.getOpen_continuous());
                        }

                        MainIndexBottomTabSettingBean.BoxInfo box = mainIndexBottomTabSetting.getBox();
                        if (box != null) {
                            appInitDataBean.setOpenBox(box.getOpen_box());
                        }

                        //幸运用户是否可以充值
                        appInitDataBean.setOpenLuckUserRecharge(mainIndexBottomTabSetting.getRecharge_package_lucky());

                        //内容检测功能开关
                        if (mainIndexBottomTabSetting.getDetection_onoff() == 1 && !TextUtils.isEmpty(mainIndexBottomTabSetting.getDetection_key())) {
                            String s = MainUtils.getDecodeBase64(mainIndexBottomTabSetting.getDetection_key());
                            JSONObject jsonObject = JSON.parseObject(s);
                            String accessKey = jsonObject.getString("accessKey");
                            String secretKey = jsonObject.getString("secretKey");

                            if (!TextUtils.isEmpty(accessKey)) {
                                AgoraAppLike.getInstance().setAccessKey(accessKey);
                            }
                            if (!TextUtils.isEmpty(secretKey)) {
                                AgoraAppLike.getInstance().setSecretKey(secretKey);
                            }
                        }
                        // Writes the mutated bean back so later readers of YRBaseBizAppLike see
                        // every field set above.
                        YRBaseBizAppLike.getInstance().setAppInitDataBean(appInitDataBean);

                        UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
                        // The chat frame is set on the in-memory UserInfo only; this method does
                        // not call updateOrSaveUserInfo.
                        userInfo.setChat_frame(mainIndexBottomTabSetting.getChat_frame());
                        //检查新版本
                        getUpdateAppInfo();
                        // getUpdateAppInfo was started just above and only from this success path.
                        // If the tab request fails, neither the update check nor the youth-mode
                        // dialog runs. Each of the following configs is replaced only when present
                        // (non-null, or non-empty for sweet_url), so absent ones keep their
                        // earlier values.
                        if (mainIndexBottomTabSetting.getRank_config_wstar() != null) {
                            YRBaseBizAppLike.getInstance().getAppInitDataBean().setOpen_rank_wstar( mainIndexBottomTabSetting.getRank_config_wstar());
                        }
                        if (mainIndexBottomTabSetting.getRank_config_hour() != null) {
                            YRBaseBizAppLike.getInstance().getAppInitDataBean().setOpen_rank_hour(mainIndexBottomTabSetting.getRank_config_hour());
                        }
                        if (mainIndexBottomTabSetting.getRank_config_anchor() != null) {
                            YRBaseBizAppLike.getInstance().getAppInitDataBean().setOpen_rank_anchor(mainIndexBottomTabSetting.getRank_config_anchor());
                        }
                        if (mainIndexBottomTabSetting.getFansclub_config() != null) {
                            YRBaseBizAppLike.getInstance().getAppInitDataBean().setFansclub_config(mainIndexBottomTabSetting.getFansclub_config());
                        }
                        if (mainIndexBottomTabSetting.getH5web() != null) {
                            YRBaseBizAppLike.getInstance().getAppInitDataBean().setH5web(mainIndexBottomTabSetting.getH5web());
                        }
                        if (mainIndexBottomTabSetting.getLottery_draw_config() != null) {
                            YRBaseBizAppLike.getInstance().getAppInitDataBean().setLottery_draw_config(mainIndexBottomTabSetting.getLottery_draw_config());
                        }
                        if (!TextUtils.isEmpty(mainIndexBottomTabSetting.getSweet_url())) {
                            YRBaseBizAppLike.getInstance().getAppInitDataBean().setSweet_url(mainIndexBottomTabSetting.getSweet_url());
                        }
                        if (mainIndexBottomTabSetting.getPet_config() != null) {
                            YRBaseBizAppLike.getInstance().getAppInitDataBean().setPetConfig(mainIndexBottomTabSetting.getPet_config());
                        }
                        YRLogger.d("getManHomeTabInfo");
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // mIsFirst stays true on failure, so a later successful load through init
                        // still builds the tabs.
                        mView.showInitFailedView(msg);
                    }
                });
    }

    //检查新版本
    private void getUpdateAppInfo() {
        // The handling depends on the response. A null response, a response with no new version,
        // or a request failure falls through to the youth-mode check. For a new version, the
        // branch is picked by up_mode: 1 shows the update dialog only; 2 sets the app-wide
        // new-version flag and a "Mine" badge of 1; 3 does both. Any other up_mode value does
        // nothing, and the youth-mode check is not run either.
        Disposable disposable = BaseBizApi.getUpdateAppInfo()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<UpdateAppInfoRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(UpdateAppInfoRespBean updateAppInfoRespBean) {
                        if (updateAppInfoRespBean == null) {
                            checkIfShowYoungPeopleDialog();
                            return;
                        }
                        if (!updateAppInfoRespBean.isHaveNewVersion()) {
                            checkIfShowYoungPeopleDialog();
                            return;
                        }
                        if (updateAppInfoRespBean.getUp_mode() == 1) {
                            mView.showUpdateAppDialog(updateAppInfoRespBean);
                        } else if (updateAppInfoRespBean.getUp_mode() == 2) {
                            YRBaseBizAppLike.getInstance().setHasNewVersion(true);
                            mView.showMineUnReadMsgCont(1);
                        } else if (updateAppInfoRespBean.getUp_mode() == 3) {
                            /*
                             * 弹框，并把“我”的按钮显示红点
                             */
                            mView.showUpdateAppDialog(updateAppInfoRespBean);
                            YRBaseBizAppLike.getInstance().setHasNewVersion(true);
                            mView.showMineUnReadMsgCont(1);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        checkIfShowYoungPeopleDialog();
                    }
                });
    }

    /**
     * 获取个人信息扩展数据
     */

    private void getUserInfoExData() {
        // Copies the server's extended profile into the cached UserInfo and saves it. Called from
        // init and again on every RefreshUserInfoEvent.
        Disposable disposable = MainModuleApi.getUserInfo()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<UserInfoIndexData>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(UserInfoIndexData userInfoIndexData) {
                        if (userInfoIndexData == null) {
                            return;
                        }
                        UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
                        userInfo.setBalance(userInfoIndexData.getBalance());
                        // The int fields become booleans by different rules. rice_level counts
                        // when it is non-zero (3 gives true), vip_level only when it equals 2 (1
                        // gives false), speaker_status only when it is the string "1", and the
                        // other flags when they equal 1.
                        userInfo.setMiZuVip(userInfoIndexData.getRice_level() != 0);
                        userInfo.setRice_day_gift(userInfoIndexData.getRice_day_gift() == 1);
                        userInfo.setIsshowspeaker("1".equals(userInfoIndexData.getSpeaker_status()));
                        userInfo.setAvatar(userInfoIndexData.getAvatar());
                        userInfo.setIsFistCalls(userInfoIndexData.getIsFistCalls());
                        userInfo.setIsRecharge(userInfoIndexData.getIs_recharge() == 1);
                        userInfo.setNickname(userInfoIndexData.getNickname());
                        userInfo.setIsyoungsters(userInfoIndexData.getYoungsters_status() == 1);
                        userInfo.setUser_grade(userInfoIndexData.getUser_grade());
                        userInfo.setAnchor_grade(userInfoIndexData.getAnchor_grade());
                        userInfo.setAudio_status(userInfoIndexData.getAudio_status());
                        userInfo.setVideo_status(userInfoIndexData.getVideo_status());
                        userInfo.setGentry_status(userInfoIndexData.getGentry_status());
                        userInfo.setPlayer_status(userInfoIndexData.getPlayer_status());
                        userInfo.setLiveGoddess(userInfoIndexData.getLive_status() == 1);
                        userInfo.setUser_medal(userInfoIndexData.getUser_medal());
                        userInfo.setMz_level(userInfoIndexData.getMz_level());
                        userInfo.setIsVip(userInfoIndexData.getVip_level() == 2);
                        // Posted on every run where the recharge flag is true, not only when it
                        // changes, so listeners can receive it repeatedly.
                        if (userInfo.getIsRecharge()) {
                            EventBus.getDefault().post(new RefreshHintEvent());
                        }
                        // The UserInfo is saved before the no-disturb check below reads isGoddess
                        // and isLiveGoddess from the same object.
                        UserManager.getInstance(mContext).updateOrSaveUserInfo(userInfo);
                        int is_disturb = userInfoIndexData.getIs_disturb();
                        // The prompt to close no-disturb needs all three conditions: isGoddess
                        // true, isLiveGoddess false, and is_disturb equal to 2. For example, a
                        // goddess with live_status 0 and is_disturb 2 qualifies, while is_disturb
                        // 1 does not.
                        if (userInfo.isGoddess() && !userInfo.isLiveGoddess()
                                && 2 == is_disturb) {
                            // The once-per-start cache flag is cleared before the view is shown,
                            // so repeated refreshes from RefreshUserInfoEvent do not show the
                            // prompt again during this start.
                            if (BaseBizCacheHelper.getThisStartIfShowNoDisturb(mContext)) {
                                BaseBizCacheHelper.setThisStartIfShowNoDisturb(mContext, false);
                                mView.showCloseNoDisturbView();
                            }
                        }
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {

                    }
                });
    }

    /**
     * 获取心动推荐弹框内容
     */
    @Override
    public void getWonderfulRecommendInfo() {
        // Users who pass either recharge check are skipped, and so is a day on which the dialog
        // was already shown. The day marker is updated only when a non-empty list arrives, so an
        // empty or failed response leaves the same day open for another try.
        UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
        if (userInfo.checkIsVipRecharge()) {
            return;
        }
        if (userInfo.checkIsRecharge()) {
            return;
        }

        //检查今天是否首次显示该弹窗
        boolean todayIsFirstShowWonderfulDialog = CacheHelper.getTodayIsFirstShowWonderfulDialog(mContext);
        if (!todayIsFirstShowWonderfulDialog) {
            return;
        }

        // delay holds the response back by one second before it is mapped. observeOn moves
        // handleResult to the main thread for the view calls.
        Disposable disposable = MainModuleApi.getWonderfulRecommendInfo()
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<WonderfulRecommendBean>>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(List<WonderfulRecommendBean> wonderfulRecommendBeans) {
                        if (wonderfulRecommendBeans == null || wonderfulRecommendBeans.isEmpty()) {
                            return;
                        }
                        // The marker is stamped before the dialog is shown, so another type-1
                        // event on the same day returns early at the cache check.
                        CacheHelper.updateTodayIsFirstShowWonderfulDialogTime(mContext);
                        mView.showWonderfulRecommendDialog(wonderfulRecommendBeans);
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {

                    }
                });
    }


    /**
     * 获取一句话打招呼女神列表
     */
    @Override
    public void getOneSayHelloGoddess() {
        //检查今天是否需要显示一句话打招呼
        boolean showOneSayHelloDialog = CacheHelper.isTodayIsFirstShowOneSayHelloDialog(mContext);
        // Uses the same once-a-day pattern as the recommendation dialog. The marker is updated
        // only when the goddess list is non-null and non-empty; a null bean, an empty list or an
        // error leaves it open for another try.
        if (!showOneSayHelloDialog) {
            return;
        }

        Disposable disposable = MainModuleApi.getHelloGoddess()
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<HelloGoddessRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(HelloGoddessRespBean helloGoddessRespBean) {
                        if (helloGoddessRespBean == null) {
                            return;
                        }
                        List<HelloGoddessRespBean.DataBean> dataBeans = helloGoddessRespBean.getHello_goddess();
                        if (dataBeans != null && !dataBeans.isEmpty()) {
                            CacheHelper.updateTodayIsFirstShowOneSayHelloDialogTime(mContext);
                            mView.showOneSayHelloDialog(dataBeans);
                        }
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {

                    }
                });
    }

    /**
     * 关闭免打扰
     */
    @Override
    public void closeNoDisturbModel() {
        // Sends 1 to setDisturb. handleResponseMessage keeps the whole response bean so its
        // message can be toasted. On failure only the loading view is hidden, and the no-disturb
        // view stays visible.
        mView.showLoadingView();
        Disposable disposable = MainModuleApi.setDisturb(1)
                .map(RxUtil.handleResponseMessage())
                .subscribeWith(new CommObservableSubscriber<BaseNewRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(BaseNewRespBean baseNewRespBean) {
                        mView.hideLoadingView();
                        mView.toastMessage(baseNewRespBean.getMessage());
                        mView.hideCloseNoDisturbView();
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();
                    }
                });
    }

    @Override
    public void init() {
        // The device id, IMEI and channel are handed to HttpReqManager before any of the requests
        // below are built.
        String uniqueDeviceId = DeviceUtils.getUniqueDeviceId(mContext);
        String deviceIMEI = DeviceUtils.getDeviceIMEI(mContext);
        String appChannel = DeviceUtils.getAppChannel(mContext, YRBaseBizAppLike.getInstance().getPackageName());
        YRLogger.d("imei==" + deviceIMEI + "  deviceId==" + uniqueDeviceId + " appChannel==" + appChannel);
        HttpReqManager.getInstance().setDeviceId(uniqueDeviceId);
        HttpReqManager.getInstance().setImei(deviceIMEI);
        HttpReqManager.getInstance().setAppChannel(appChannel);

        //获取首页底部导航+中间Fragment
        getManHomeTabInfo();

        //获取自己的信息扩展数据
        getUserInfoExData();

        //获取app启动图/背景图
        getAppImageInfo();

        // 请求IM账户
        MessageCenterAppLike.getInstance().getIMessageManager().checkLogin();

        // Runs on the calling thread: the file checks and request creation in uploadLiveLog happen
        // before init returns.
        uploadLiveLog();

    }


    @SuppressLint("CheckResult")
    @Override
    public void uploadGPSInfo(String gpsInfo) {
        // Unlike the other calls here, this uses CommSubscriber with no handleResponseEx mapping,
        // so the raw String result arrives and is ignored, and errors are dropped.
        Disposable disposable = MainModuleApi.uploadGPSInfo(gpsInfo)
                .subscribeWith(new CommSubscriber<String>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(String bcUrl) {

                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {

                    }
                });
    }


    @Override
    public void onDestroy() {
        // Removes both registrations made in the constructor. This must run only once: a second
        // unregisterReceiver on the same receiver makes the platform throw
        // IllegalArgumentException.
        super.onDestroy();
        registerNetWorkBroadcast(false);
        EventBus.getDefault().unregister(this);
    }

    /**
     * All EventBus handlers here use ThreadMode.MAIN, so the view methods they call run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloatingWindowEvent(FloatingWindowEvent floatingWindowEvent) {
        mView.showFloatingWindow(floatingWindowEvent.getUrl(), floatingWindowEvent.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfoEvent(RefreshUserInfoEvent refreshUserInfoEvent) {
        // Re-fetches the extended user data. This also re-runs the recharge hint and no-disturb
        // logic in getUserInfoExData.
        getUserInfoExData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMainNextDialogEvent(ShowMainNextDialogEvent showMainNextDialogEvent) {

        // Type 1 opens the recommendation flow and type 2 the say-hello flow; both keep their own
        // once-a-day checks. Type 3 handles the first-recharge dialog. Any other type is ignored.
        int type = showMainNextDialogEvent.getType();
        if (1 == type) {
            getWonderfulRecommendInfo();
        } else if (2 == type) {
            getOneSayHelloGoddess();
        } else if (3 == type) {
            boolean recharge = UserManager.getInstance(mContext).getUserInfo().getIsRecharge();
            boolean canShow = BaseBizCacheHelper.getTodayIsFirstShowFirstRechargeDialog(mContext);
            //当天首次显示首充送礼弹框
            if (!recharge && canShow) {
                boolean newUserDialog = BaseBizCacheHelper.getNewUserRechargeDialog(mContext);
                if (!newUserDialog) {
                    mView.showFirstRechargeDialog();
                    BaseBizCacheHelper.setNewUserRechargeDialog(mContext, true);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateChatListEven(MsgCenterUnReadMsgCountChangeEvent messageCountChangeEvent) {
        int unReadMsgCount = messageCountChangeEvent.getUnReadMsgCount();
        // Passes the unread count straight to the view, including zero.
        mView.showMsgCenterUnReadMsgCont(unReadMsgCount);
    }

    @Override
    public void refreshRed() {
        // Unlike the init path, this can clear the badge: tip 1 sets it to 1 and any other tip
        // sets it to 0. Only the tip is taken from the response. It is written into the bean
        // instance returned by getAppInitDataBean, and setAppInitDataBean is not called.
        Disposable disposable = MainModuleApi.refreshRed()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<MainIndexBottomTabSettingBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(MainIndexBottomTabSettingBean mainIndexBottomTabSetting) {
                        //签到红点设置
                        if (mainIndexBottomTabSetting.getSign() != null) {
                            AppInitDataBean appInitDataBean = YRBaseBizAppLike.getInstance().getAppInitDataBean();
                            appInitDataBean.setTip(mainIndexBottomTabSetting.getSign().getTip());
                            if (mainIndexBottomTabSetting.getSign().getTip() == 1) {
                                mView.showMineUnReadMsgCont(1);
                            } else {
                                mView.showMineUnReadMsgCont(0);
                            }
                        }
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {

                    }
                });

    }

    //注册网络监听
    private void registerNetWorkBroadcast(boolean register) {
        // With true, a new receiver is created and stored. With false, the stored one is
        // unregistered, so true must have run first.
        if (register) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mNetWorkChangeBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // When the view's state is already saved, the broadcast is ignored and the
                    // dialog is neither shown nor hidden. It is updated again on the next
                    // connectivity change after the state is restored.
                    if (!mView.isStateSaved()) {
                        if (!DeviceUtils.isNetworkConnected(context)) {
                            mView.showNetBreakDialog();
                        } else {
                            mView.hideNetBreakDialog();
                        }
                    }
                }
            };
            // CONNECTIVITY_ACTION is a sticky broadcast, so onReceive may run right after
            // registration with the current network state.
            mContext.registerReceiver(mNetWorkChangeBroadcastReceiver, filter);
        } else {
            mContext.unregisterReceiver(mNetWorkChangeBroadcastReceiver);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void uploadLiveLog() {
        // Checks up to five log files in the app's external files directory. Index 0 is the base
        // name, and indexes 1 to 4 add an underscore and the index. Each file that exists is
        // uploaded in its own request.
        for (int i = 0; i < 5; i++) {
            File f;
            if (i == 0) {
               f = new File("/storage/emulated/0/Android/data/" + mContext.getApplicationContext().getPackageName() + "/files/agorasdk.log");
            }else {
               f = new File("/storage/emulated/0/Android/data/" + mContext.getApplicationContext().getPackageName() + "/files/agorasdk" +"_" + i + ".log");
            }
            // Missing files are skipped, so when none of the five exist, nothing is sent.
            if (f.exists()) {
                long time = f.lastModified();
                // The last-modified time is formatted to the second in the default time zone, and
                // that string serves as the "already uploaded" marker.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String s = sdf.format(Long.valueOf(time));
                // Only file 0 is compared with the stored time. If it matches, the whole method
                // returns, so files 1 to 4 are skipped too. If it differs or nothing is stored
                // yet, the new time is saved first and all existing files are uploaded. When file
                // 0 is missing, files 1 to 4 are uploaded on every call.
                if (i == 0) {
                    String uploadLiveLogTime = CacheHelper.getUploadLiveLogTime(mContext);
                    if (!TextUtils.isEmpty(uploadLiveLogTime)) {
                        if (s.equals(uploadLiveLogTime)) {//上传过了
                            return;
                        } else {
                            CacheHelper.setUploadLiveLogTime(mContext, s);
                        }
                    } else {
                        CacheHelper.setUploadLiveLogTime(mContext, s);
                    }
                }
                // Each file is sent as an octet-stream part named "images" whose file name is
                // today's date plus ".log", so every file uploaded on the same day carries the
                // same name.
                RequestBody Imgbody = RequestBody.create(MediaType.parse("application/octet-stream"), f);
                SimpleDateFormat sft = new SimpleDateFormat("yyyyMMdd");
                String format = sft.format(new Date());
                MultipartBody.Part imgItem = MultipartBody.Part.createFormData("images", format + ".log", Imgbody);
                BaseBizApi.uploadLiveLog(imgItem).map(RxUtil.handleResponseEx())
                        .subscribeWith(new CommObservableSubscriber<GetUpdateImageRespBean>(null) {
                            @Override
                            public void handleResult(GetUpdateImageRespBean getUpdateImageRespBean) {
                                // After each successful upload, the returned images value is
                                // reported through uploadLog along with the phone number from
                                // UserManager.
                                uploadLog(UserManager.getInstance(mContext).getPhoneNumber(), "日志", getUpdateImageRespBean.getImages());
                            }

                            @Override
                            public boolean isToastBusinessError() {
                                return false;
                            }

                            @Override
                            public boolean isToastCommError() {
                                return false;
                            }

                            @Override
                            public void handleException(Throwable e, String code, String msg) {
                                YRLogger.d(msg);
                            }
                        });

            }
        }

    }

    @SuppressLint("CheckResult")
    @Override
    public void uploadLog(String phone, String type, String images) {
        // Sends the phone number, type label and uploaded image reference to appLiveLog. Both the
        // result and any error are ignored.
        BaseBizApi.appLiveLog(phone, type, images)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(null) {
                    @Override
                    public void handleResult(Void aVoid) {

                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                    }
                });

    }
}
