/*
 * Fragment for the user's own profile home screen. It shows profile, balance, counters, a level
 * badge and a grid of function entries, and sends each tap to another screen. initEventAndData
 * logs a page event, reads the cached goddess flag, binds views and listeners in initView, then
 * calls the presenter's init. The presenter drives the loading view and sends data back through
 * showUserInfo, showUserLevel and showUserFunctionList. showUserInfo keeps the fetched data in
 * mUserData and also copies many of its fields into the cached UserInfo and saves it.
 * mFragmentIsShow gates the refreshes in onResume and onHiddenChanged so they run only while the
 * fragment is visible.
 */
package com.yr.userinfo.business.index;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.util.AppStringUtil;
import com.yr.router.Router;
import com.yr.statistics.AppStatisticsUtil;
import com.yr.statistics.enums.ModuleType;
import com.yr.statistics.enums.PageId;
import com.yr.tool.ViewConcurrencyUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRToastUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.popwin.SelectPopwin;
import com.yr.uikit.util.ImageUtil;
import com.yr.userinfo.NavigatorHelper;
import com.yr.userinfo.R;
import com.yr.userinfo.business.child.checkfriend.AttentionListActivity;
import com.yr.userinfo.business.index.dict.FunctionTypeItem;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.enums.RechargeOriginType;
import com.yr.usermanager.model.UserInfo;
import com.yr.usermanager.model.UserInfoIndexData;

import java.util.List;

/**
 * Module：个人中心首页界面
 */
public class UserInfoIndexFragment extends YRBaseFragment<UserInfoIndexContract.Presenter>
        implements UserInfoIndexContract.View, View.OnClickListener {
    /**
     * Boxed Boolean that starts false and is unboxed in the if checks. After showUserInfo it is
     * true exactly when user_roles equals 3.
     */
    Boolean isGoddess = false;
    private ImageView mIvOpenMzVipToPay;
    private ImageView mIvAvatar;
    private TextView user_nickname, user_id, tv_follow_number, tv_fans_number, tv_visit_number, tv_foot_number,
            balance, balance2, tv_msg, tv_level;
    private RecyclerView mRvFunction;
    private ImageView im_mizuvip_flg, vip_icon, iv_head_frame;
    private RelativeLayout rl_level;
    private UserInfoFunctionAdapter mFunctionAdapter;
    private SelectPopwin mSelectPopwin;
    /**
     * Null until the first showUserInfo. The profile and copy branches in onClick check for null,
     * and the ANCHOR entry falls back to an empty mobile string.
     */
    private UserInfoIndexData mUserData;
    /**
     * Starts true, so the first onResume refreshes. onHiddenChanged(true) clears it, which stops
     * onResume from refreshing a hidden fragment.
     */
    private boolean mFragmentIsShow = true;
    private LoadingView mLoadingInit;
    /**
     * Last level pushed by the presenter, kept so showUserInfo can redraw the badge with the new
     * role. It is null until the first showUserLevel, and the LEVEL entry passes it on as it is.
     */
    private UserLevelInfo mUserLevelInfo;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.wd_ym);
        // Read here first. showUserInfo refreshes this field, which picks the call-record screen
        // and the grade shown by showUserLevel.
        isGoddess = UserManager.getInstance(getActivity()).getUserInfo().isGoddess();
        initView();
        // Runs after initView because presenter callbacks such as showInitLoadingView and
        // showUserInfo touch views that initView binds.
        mPresenter.init();
    }

    private void initView() {
        // The floating recharge shortcut appears only when the user is neither a goddess nor has
        // recharged. hintWindow hides it again later.
        if (!UserManager.getInstance(mActivity).getIsGoddess() && !UserManager.getInstance(mActivity).getUserInfo().getIsRecharge()) {
            View view = mContentView.findViewById(R.id.iv_floating_window);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both origin extras are 0 for this entry point.
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/first_recharge").withInt("origin", 0)
                            .withInt("origin_id", 0).navigation(mActivity);
                }
            });
        }

        mIvOpenMzVipToPay = mContentView.findViewById(R.id.iv_open_mz_vip_to_pay);
        tv_msg = mContentView.findViewById(R.id.tv_msg);
        vip_icon = mContentView.findViewById(R.id.vip_icon);
        mIvAvatar = mContentView.findViewById(R.id.iv_avatar);
        im_mizuvip_flg = mContentView.findViewById(R.id.im_mizuvip_flg);
        user_nickname = mContentView.findViewById(R.id.user_nickname);
        user_id = mContentView.findViewById(R.id.user_id);
        tv_follow_number = mContentView.findViewById(R.id.tv_follow_number);
        tv_fans_number = mContentView.findViewById(R.id.tv_fans_number);
        tv_visit_number = mContentView.findViewById(R.id.tv_visit_number);
        tv_foot_number = mContentView.findViewById(R.id.tv_foot_number);
        balance = mContentView.findViewById(R.id.balance);
        balance2 = mContentView.findViewById(R.id.balance2);
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRvFunction = mContentView.findViewById(R.id.rv_function);
        rl_level = mContentView.findViewById(R.id.rl_level);
        tv_level = mContentView.findViewById(R.id.tv_level);
        iv_head_frame = mContentView.findViewById(R.id.iv_head_frame);

        // Every header, counter, wallet and coupon view uses this fragment as its listener, so
        // onClick dispatches them all by view id.
        mContentView.findViewById(R.id.iv_goto_user_personal).setOnClickListener(this);
        mContentView.findViewById(R.id.ll_ucenter_head).setOnClickListener(this);
        mContentView.findViewById(R.id.iv_avatar).setOnClickListener(this);
        mContentView.findViewById(R.id.u_wallet).setOnClickListener(this);
        mContentView.findViewById(R.id.u_mylike_container).setOnClickListener(this);
        mContentView.findViewById(R.id.u_my_fans_container).setOnClickListener(this);
        mContentView.findViewById(R.id.u_eye_container).setOnClickListener(this);
        mContentView.findViewById(R.id.u_tracks_container).setOnClickListener(this);
        mContentView.findViewById(R.id.iv_open_mz_vip_to_pay).setOnClickListener(this);
        mContentView.findViewById(R.id.rl_to_recharge).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_recharge).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_consume).setOnClickListener(this);
        mContentView.findViewById(R.id.iv_copy).setOnClickListener(this);

        mFunctionAdapter = new UserInfoFunctionAdapter();
        // Lays out the function entries in a four-column grid.
        GridLayoutManager glm = new GridLayoutManager(mActivity, 4);
        mRvFunction.setLayoutManager(glm);
        mRvFunction.setAdapter(mFunctionAdapter);
        mFunctionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                // Only taps on the ll_function child are handled. Other child ids are ignored.
                if (view.getId() == R.id.ll_function) {
                    FunctionTypeItem item = mFunctionAdapter.getItem(position);
                    switch (item.getFunctionTypeEnum()) {
                        case BEAUTY://美颜
                            // The fast-click check stops a double tap from opening the camera
                            // settings twice. return and break behave the same here because
                            // nothing follows the switch.
                            if (!ViewConcurrencyUtil.isFastClick(view.findViewById(R.id.ll_function))) {
                                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/beauty_camera_setting")
                                        .navigation(getContext());
                            }
                            return;
                        case VIP://开通贵族会员
                            NavigatorHelper.toBeVIPActivity(mActivity, RechargeOriginType.ORIGIN_BY_USERINFO, 0);
                            break;
                        case BAG://背包
                            NavigatorHelper.toMyGiftListActivity(mActivity);
                            break;
                        case OPENLIVE: {//开播
                            // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in
                            // the task, the activities above it are finished instead of stacking a
                            // new copy.
                            Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/open_my_live")
                                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(mActivity);
                        }
                        break;
                        case MYCALL://通话记录
                            // The same entry opens a different call-record screen depending on the
                            // role last read.
                            if (isGoddess) {
                                NavigatorHelper.toMyCallActivity(mActivity);
                            } else {
                                NavigatorHelper.toCallListsRecordActivity(mActivity);
                            }
                            break;
                        case LEVEL: //等级
                            // Passes the cached level, which is null if showUserLevel has not run
                            // yet.
                            NavigatorHelper.toMyLevelActivity(mActivity, mUserLevelInfo);
                            break;
                        case SYSTEM: //系统设置
                            NavigatorHelper.toSettingActivity(mActivity);
                            break;
                        case WEBVIEWTEST: //系统设置 js测试
                            // Opens the web view route on a page bundled in the app's assets.
                            Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/web_view/index")
                                    .withString("url", "file:////android_asset/js_demo.html")
                                    .navigation(mActivity);
                            break;
                        case PRIVILEGE://隐身
                            NavigatorHelper.toHideSettingActivity(mActivity);
                            break;
                        case WELFARE://福利中心
                            Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/welfare")
                                    .navigation(mActivity);
                            break;
                        case SERVICE: //联系客服
                            NavigatorHelper.toChatWithCustomerActivity(mActivity);
                            break;
                        case FEEDBACK: //意见反馈
                            NavigatorHelper.toFeedbackActivity(mActivity);
                            break;
                        case ANCHOR: //实名认证
                            String user_mobile = mUserData != null ? mUserData.getMobile() : "";
                            NavigatorHelper.toAuthSelectTypeActivity(mActivity, user_mobile);
                            break;
                        case NODISTURB: //免扰模式
                            // The popup is inflated anew on each tap, and mSelectPopwin is
                            // replaced. The listeners below dismiss whichever popup is the newest.
                            LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View contentView = layoutInflater.inflate(com.yr.uikit.R.layout.uikit_selet_popwin, null);
                            mSelectPopwin = new SelectPopwin(contentView, mActivity);
                            contentView.findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An is_disturb value of 3 blocks switching in either
                                    // direction: a toast is shown and the popup stays open. Any
                                    // other value asks the presenter to switch and closes the
                                    // popup. The result comes back through updateDisturbView.
                                    if (mUserData.getIs_disturb() == 3) {
                                        YRToastUtil.showMessage(getActivity(), "暂不可更改关闭勿扰，可联系客服处理");
                                    } else {
                                        mPresenter.setDisturbOnOff(true);
                                        mSelectPopwin.dismiss();
                                    }
                                }
                            });
                            contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mUserData.getIs_disturb() == 3) {
                                        YRToastUtil.showMessage(getActivity(), "暂不可更改关闭勿扰，可联系客服处理");
                                    } else {
                                        mPresenter.setDisturbOnOff(false);
                                        mSelectPopwin.dismiss();
                                    }
                                }
                            });
                            // Anchors the popup to the tapped grid item.
                            mSelectPopwin.showPopWin(view);
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_personal;
    }

    @Override
    protected UserInfoIndexContract.Presenter initPresenter() {
        return new UserInfoIndexPresenter(mActivity, this);
    }

    @Override
    public void hideInitLoadingView() {
        // Hides the loading view and stops its animation, so the animation does not keep running
        // while the view is gone.
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
    }

    @Override
    public void hintWindow() {
        mContentView.findViewById(R.id.iv_floating_window).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The first matching id wins. If mUserData is null, the guarded branches fall through, no
        // later id matches, and the tap does nothing.
        if (id == R.id.rl_to_recharge) {
            NavigatorHelper.toRechargePage(mActivity, RechargeOriginType.ORIGIN_BY_USERINFO, 0);
        } else if (id == R.id.iv_open_mz_vip_to_pay) {
            NavigatorHelper.toBeMiZuVipActivity(mActivity, RechargeOriginType.ORIGIN_BY_USERINFO, 0);
        } else if (id == R.id.tv_recharge) {
            // Both coupon buttons open the same screen and differ only in the int passed: 1 for
            // tv_recharge and 2 for tv_consume.
            NavigatorHelper.toCouponActivity(mActivity, 1);
        } else if (id == R.id.tv_consume) {
            NavigatorHelper.toCouponActivity(mActivity, 2);
        } else if (id == R.id.iv_goto_user_personal && mUserData != null) {
            // Appending an empty string turns the numeric user id into the String the navigator
            // takes.
            NavigatorHelper.toUserHomepageActivity(mActivity, mUserData.getUser_id() + "");
        } else if (id == R.id.ll_ucenter_head || id == R.id.iv_avatar) {
            NavigatorHelper.toEditMyDataActivity(mActivity);
        } else if (id == R.id.u_mylike_container) {  //喜欢
            // The likes list is started with a plain Intent. Fans, viewed and tracks use one
            // helper with 2, 3 and 4.
            startActivity(new Intent(mActivity, AttentionListActivity.class));
        } else if (id == R.id.u_my_fans_container) { //粉丝
            NavigatorHelper.toCheckFriendActivity(mActivity, 2);
        } else if (id == R.id.u_eye_container) { //看过
            NavigatorHelper.toCheckFriendActivity(mActivity, 3);
        } else if (id == R.id.u_tracks_container) { //足迹
            NavigatorHelper.toCheckFriendActivity(mActivity, 4);
        } else if (id == R.id.u_wallet) { //钱包
            NavigatorHelper.toMyPacketActivity(mActivity);
        } else if (id == R.id.iv_copy && mUserData != null) {//复制字符到剪贴板
            ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the bare numeric id as plain text with no label, so the clipboard holds the
            // digits without the "ID: " prefix shown on screen.
            ClipData clipData = ClipData.newPlainText(null, mUserData.getUser_id() + "");
            clipboardManager.setPrimaryClip(clipData);
            toastMessage("复制成功");
        }
    }

    @Override
    public void onHiddenChanged(boolean isHide) {
        super.onHiddenChanged(isHide);
        // Called when a transaction shows or hides this fragment. Data is refreshed only on
        // becoming visible.
        mFragmentIsShow = !isHide;
        if (mFragmentIsShow) {
            mPresenter.onResumeData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with the hidden-change hook, this refreshes on every return to the screen but
        // skips it while another tab hides this fragment.
        if (mFragmentIsShow) {
            mPresenter.onResumeData();
        }
    }

    @Override
    public void showInitFailedView(String msg) {
        // Retry reruns the presenter's init, the same entry point initEventAndData uses.
        mLoadingInit.showDataFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();
    }

    @Override
    public void showUserFunctionList(List<FunctionTypeItem> functions) {
        // Replaces the whole list rather than appending to it.
        mFunctionAdapter.setNewData(functions);
    }


    @Override
    public void showUserInfo(UserInfoIndexData infoData) {
        mUserData = infoData;
        user_nickname.setText(mUserData.getNickname());
        // %d needs an integral id. An id of 12345 shows as "ID: 12345".
        user_id.setText(String.format("ID: %d", mUserData.getUser_id()));
        balance.setText(mUserData.getBalance() + "");
        balance2.setText(mUserData.getIncome() + "");


        // The cached UserInfo object is changed in place and then saved, so later UserManager
        // reads see these values.
        UserInfo userInfo = UserManager.getInstance(getActivity()).getUserInfo();
        userInfo.setBalance(mUserData.getBalance());
        // Role 3 is treated as goddess, both in the cache and in this fragment's isGoddess.
        userInfo.setGoddess(mUserData.getUser_roles() == 3);
        isGoddess = mUserData.getUser_roles() == 3;
        // The level arrives first, so it is drawn again with the fresh role.
        if (mUserLevelInfo != null) {
            showUserLevel(mUserLevelInfo);
        }
        // Flags derive from fixed codes: live_status 1, speaker_status "1", any nonzero
        // rice_level, and vip_level 2. Any other value gives false.
        userInfo.setLiveGoddess(mUserData.getLive_status() == 1);
        userInfo.setIsshowspeaker("1".equals(mUserData.getSpeaker_status()));
        userInfo.setMiZuVip(mUserData.getRice_level() != 0);
        userInfo.setMz_level(mUserData.getMz_level());
        userInfo.setIsVip(mUserData.getVip_level() == 2);
        userInfo.setIsFistCalls(mUserData.getIsFistCalls());
        userInfo.setUser_grade(mUserData.getUser_grade());
        userInfo.setNickname(mUserData.getNickname());
        userInfo.setAnchor_grade(mUserData.getAnchor_grade());
        userInfo.setVideo_status(mUserData.getVideo_status());
        userInfo.setAudio_status(mUserData.getAudio_status());

        UserManager.getInstance(getActivity()).updateOrSaveUserInfo(userInfo);

        //如果是米族，显示图标
        if (mUserData.getRice_level() != 0) {
            im_mizuvip_flg.setVisibility(View.VISIBLE);
            String msg = "您的" + AppStringUtil.getInstance().getAppClan() + "有效期为：" + mUserData.getRice_end_time_text();
            tv_msg.setText(msg);
            YRGlideUtil.displayImage(mActivity, R.mipmap.userinfo_ic_mz_vip_xufei_to_pay, mIvOpenMzVipToPay);
        } else {
            im_mizuvip_flg.setVisibility(View.GONE);
            String string = mActivity.getString(R.string.usermodule_open_clan_user_privilege);
            tv_msg.setText(string);
            YRGlideUtil.displayImage(mActivity, R.mipmap.userinfo_ic_mz_vip_open_to_pay, mIvOpenMzVipToPay);
        }

        //加载头像
        String head = mUserData.getAvatar();
        // The default header image serves as both placeholder and error image, so a failed or
        // empty avatar still shows something.
        YRGlideUtil.displayImage(getContext(), head, mIvAvatar, R.mipmap.uikit_ic_default_user_header_01, R.mipmap.uikit_ic_default_user_header_01);
        // An empty RequestOptions sets no placeholder, so the frame stays blank until the image
        // loads.
        YRGlideUtil.displayImage(getContext(), mUserData.getAvatar_frame(), iv_head_frame, new RequestOptions());
        // Each counter changes only when its text is non-empty. Empty text leaves the value
        // already on screen.
        if (!TextUtils.isEmpty(mUserData.getFans_number_text())) {
            tv_fans_number.setText(mUserData.getFans_number_text());
        }
        if (!TextUtils.isEmpty(mUserData.getFollow_number_text())) {
            tv_follow_number.setText(mUserData.getFollow_number_text());
        }
        if (!TextUtils.isEmpty(mUserData.getVisit_number_text())) {
            tv_visit_number.setText(mUserData.getVisit_number_text());
        }
        if (!TextUtils.isEmpty(mUserData.getFoot_number_text())) {
            tv_foot_number.setText(mUserData.getFoot_number_text());
        }
        // The VIP icon is hidden only for vip_level 1. Any other value, including 0 and 2, shows
        // it.
        if (mUserData.getVip_level() == 1) {
            vip_icon.setVisibility(View.GONE);
        } else {
            vip_icon.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void showUserLevel(UserLevelInfo levelInfo) {
        mUserLevelInfo = levelInfo;
        int youruser_grade;
        // Picks the grade by role. With isGoddess true, anchor_grade 5 and user_grade 2, the badge
        // reads "5", with the background from getBackByLevel(5, true).
        if (isGoddess) {
            youruser_grade = levelInfo.getAnchor_grade();
        } else {
            youruser_grade = levelInfo.getUser_grade();
        }
        rl_level.setBackgroundResource(ImageUtil.getBackByLevel(youruser_grade, isGoddess));
        tv_level.setText(youruser_grade + "");
    }

    @Override
    public void updateDisturbView(boolean on) {
        // on maps to 2 and off to 1 in the local data before the presenter refreshes. Until that
        // refresh, the popup's check against 3 sees these local values.
        mUserData.setIs_disturb(on ? 2 : 1);
        mPresenter.refreshData();
    }
}
