/*
 * Maps route paths to page class names and opens them. buildWithUrl turns a URL into a RouteInfo
 * by stripping SCHEME_HOST and the query, and copies the query parameters as string extras.
 * navigation then loads the class by name and either starts it as an Activity or shows it as a
 * DialogFragment. navigationFragment instead instantiates Fragment routes for the caller to host.
 * Classes are looked up only at navigation time, so a path that is unregistered, or whose class is
 * not in the build, resolves to nothing and is ignored without error. The table is filled in the
 * private constructor of a lazily created singleton and can be extended or overridden with
 * addRoute.
 */
package com.yr.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yr.router.entity.RouteInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面路由：把 "fblqapp://com.fblq.qlbf/&lt;path&gt;" 映射到页面类。
 * 类按名字登记，跳转时才加载；类不在本构建中的路由不做任何事。
 */
public class Router {
    /**
     * Prefix that buildWithUrl strips; a path without it is used as given.
     */
    public static final String SCHEME_HOST = "fblqapp://com.fblq.qlbf/";

    /**
     * volatile so the double-checked read in getInstance sees a fully constructed Router.
     */
    private static volatile Router sInstance;
    /**
     * Holds class names as strings, not Class objects, so building the table loads none of the
     * pages. Keys are paths with no scheme or query.
     */
    private final Map<String, String> mRouteTable = new HashMap<>();

    private Router() {
        // A later registration of the same path replaces the earlier one. Two paths may share a
        // class: my_call and call_lists_record both open CallRecordActivity.
        addRoute("main/index", "com.yr.MainActivity");
        addRoute("login_module/select_login_type", "com.yr.loginmodule.business.mobilelogin.MobileLoginActivity");
        addRoute("login_module/sex_choose", "com.yr.loginmodule.business.sexchoose.SexChooseActivity");
        addRoute("web_view/index", "com.yr.base.webview.BaseWebviewActivity");
        addRoute("make_friend/heart_select", "com.yr.makefriend.business.heart.view.HeartSelectActivity");
        addRoute("make_friend/quick_match", "com.yr.makefriend.business.quickmatch.QuickMatchActivity");
        addRoute("make_friend/search", "com.yr.makefriend.business.search.SearchActivity");
        addRoute("discover/dynamic_image_show", "com.yr.discovermodule.discover.child.DynamicListImageShowActivity");
        addRoute("discover/dynamic_voide_show", "com.yr.discovermodule.discover.child.VideoShowActivity");
        addRoute("discover/public_my_dynamic", "com.yr.discovermodule.discover.child.publish.PublicMyTrendActivity");
        addRoute("discover/public_my_small_video", "com.yr.discovermodule.discover.child.publish.PublicMySmallVideoActivity");
        addRoute("discover/voide_list_show", "com.yr.discovermodule.discover.child.VideoListShowActivity");
        addRoute("av_chat/global_medal_dialog", "com.yr.agora.dialog.medal.GlobalMedalDialogActivity");
        addRoute("private_room/private_index_fragment", "com.yr.privatemodule.business.PrivateIndexFragment");
        addRoute("private_room/video_detail", "com.yr.privatemodule.business.activity.VideoDetailActivity");
        addRoute("private_room/picture_detail", "com.yr.privatemodule.business.activity.PictureDetailActivity");
        addRoute("private_room/allcomment", "com.yr.privatemodule.business.activity.AllCommentActivity");
        addRoute("message_center/p2p_session_chat", "com.yr.messagecenter.business.session.P2PSessionPreviewActivity");
        addRoute("av_chat/live_room", "com.yr.agora.business.live.livelist.LiveSlideDetailActivity");
        addRoute("av_chat/open_my_live", "com.yr.agora.business.mylive.MyLiveActivity");
        addRoute("av_chat/open_liveroom_setting", "com.yr.agora.business.openliveroom.OpenLiveRoomSettingActivity");
        addRoute("av_chat/p2p_av_chat", "com.yr.agora.business.p2p.preview.view.P2PAVChatPreviewActivity");
        addRoute("av_chat/receive_p2p_av_chat", "com.yr.agora.business.p2p.preview.receive.ReceiveP2PAVChatPreviewActivity");
        addRoute("av_chat/goddess_invitation", "com.yr.agora.business.goddess.GoddessInvitationActivity");
        addRoute("av_chat/anchor_wish_setting", "com.yr.agora.business.wish.AnchorWishSettingActivity");
        addRoute("av_chat/hang_up_by_call_out", "com.yr.agora.business.p2p.hangup.HangUpCallOutInfoActivity");
        addRoute("av_chat/hang_up_by_call_in", "com.yr.agora.business.p2p.hangup.HangUpCallInInfoActivity");
        addRoute("av_chat/goddess_busy_reject", "com.yr.agora.business.p2p.hangup.GoddessBusyRejectActivity");
        addRoute("pay/recharge", "com.yr.pay.recharge.RechargeActivity");
        addRoute("pay/be_vip", "com.yr.pay.bevip.VipActivity");
        addRoute("pay/be_mizu_vip", "com.yr.pay.bemizuvip.MiZuVipActivity");
        addRoute("pay/first_recharge", "com.yr.pay.firstrecharge.FirstRechargeActivity");
        addRoute("pay/welfare", "com.yr.pay.welfare.WelfareActivity");
        addRoute("pay/luck_user_recharge", "com.yr.pay.luckrecharge.LuckUserChargeActivity");
        addRoute("user_info/personal_center", "com.yr.userinfo.business.personalcenter.view.PersonalCenterActivity");
        addRoute("user_info/auth_select_type", "com.yr.userinfo.business.authentication.AuthenticationActivity");
        addRoute("user_info/attention_list_activity", "com.yr.userinfo.business.child.checkfriend.AttentionListActivity");
        addRoute("user_info/young_people_video_list", "com.yr.userinfo.business.youngpeople.view.YoungPeopleVideoListActivity");
        addRoute("update_app/update", "com.yr.base.business.update.UpdateAppActivity");
        addRoute("user_info/young_people_password", "com.yr.userinfo.business.youngpeople.view.YoungPeoplePasswordActivity");
        addRoute("user_info/check_friend", "com.yr.userinfo.business.child.checkfriend.CheckFriendActivity");
        addRoute("user_info/my_gift_list", "com.yr.userinfo.business.child.mygiftlist.MyGiftListActivity");
        addRoute("user_info/my_level", "com.yr.userinfo.business.level.MyLevelActivity");
        addRoute("user_info/chat_with_customer", "com.yr.userinfo.business.chat.ChatWithCustomerActivity");
        addRoute("user_info/feedback", "com.yr.userinfo.business.feedback.FeedbackActivity");
        addRoute("user_info/my_packet", "com.yr.userinfo.business.child.backpack.BackpackActivity");
        addRoute("user_info/auth_update", "com.yr.userinfo.business.authentication.AuthUpdateActivity");
        addRoute("user_info/auth_update_video", "com.yr.userinfo.business.authentication.AuthUpdateVideoActivity");
        addRoute("user_info/auth_type_union", "com.yr.userinfo.business.authentication.AuthTypeUnionActivity");
        addRoute("user_info/setting", "com.yr.userinfo.business.setting.SettingActivity");
        addRoute("user_info/edit_my_data", "com.yr.userinfo.business.child.editmydata.EditMyDataActivity");
        addRoute("user_info/coupon", "com.yr.userinfo.business.wallet.CouponActivity");
        addRoute("user_info/my_call", "com.yr.userinfo.business.call.CallRecordActivity");
        addRoute("user_info/call_lists_record", "com.yr.userinfo.business.call.CallRecordActivity");
        addRoute("user_info/hide_setting", "com.yr.userinfo.business.setting.HideSettingActivity");
        addRoute("user_info/report", "com.yr.userinfo.business.report.ReportActivity");
        addRoute("av_chat/beauty_camera_setting", "com.yr.agora.beauty.BeautyCameraSettingActivity");
        addRoute("user_info/contribution_list", "com.yr.userinfo.business.contribution.ContributionListActivity");
        addRoute("user_info/update_personal_image", "com.yr.userinfo.business.authentication.UpdatePersonalImageActivity");
        addRoute("user_info/foot_list", "com.yr.userinfo.business.child.checkfriend.FootListActivity");
    }

    public static Router getInstance() {
        // Double-checked locking: the first check without the lock keeps later calls lock-free,
        // and the second check inside the lock stops two threads that both saw null from creating
        // two instances.
        if (sInstance == null) {
            synchronized (Router.class) {
                if (sInstance == null) {
                    sInstance = new Router();
                }
            }
        }
        return sInstance;
    }

    /**
     * 登记（或替换）一条路由，path 不含 scheme，例如 "pay/recharge"
     */
    public void addRoute(String path, String className) {
        // A null or empty class name is stored as given, and findClass then treats that path as
        // unrouted.
        mRouteTable.put(path, className);
    }

    /**
     * 解析路由地址；地址中的查询参数作为字符串参数带上
     */
    public RouteInfo buildWithUrl(String url) {
        // A null url becomes an empty path, which matches none of the built-in routes.
        String path = url == null ? "" : url;
        if (path.startsWith(SCHEME_HOST)) {
            path = path.substring(SCHEME_HOST.length());
        }
        // Example: SCHEME_HOST + "pay/recharge?from=a&id=3" gives the path pay/recharge with
        // extras from=a and id=3.
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        // RouteInfo keeps both the raw url and the bare path; only the path is used for lookup.
        RouteInfo info = new RouteInfo(url, path);
        if (q >= 0) {
            // Parameters are read from the full original url. Each name is copied once, with its
            // first value if it is repeated, and values arrive decoded.
            Uri uri = Uri.parse(url);
            for (String key : uri.getQueryParameterNames()) {
                info.withString(key, uri.getQueryParameter(key));
            }
        }
        return info;
    }

    /**
     * 打开路由对应的页面：Activity 直接启动，DialogFragment 在当前页面上显示
     */
    public void navigation(Context context, RouteInfo info) {
        // Returns silently when the path is unknown, its class is absent or there is no context.
        Class<?> clazz = findClass(info);
        if (clazz == null || context == null) {
            return;
        }
        if (Activity.class.isAssignableFrom(clazz)) {
            Intent intent = new Intent(context, clazz);
            intent.putExtras(info.getExtras());
            // Flags from the RouteInfo are added alongside any already on the intent rather than
            // replacing them.
            intent.addFlags(info.getFlags());
            // Starting an Activity from a non-Activity context, such as the application context,
            // requires a new task, so the flag is added only in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (DialogFragment.class.isAssignableFrom(clazz) && context instanceof FragmentActivity) {
            // Resolves the class again through navigationFragment to get a fresh instance with the
            // extras as its arguments.
            DialogFragment dialog = (DialogFragment) navigationFragment(info);
            if (dialog != null) {
                // The simple class name serves as the fragment tag.
                dialog.show(((FragmentActivity) context).getSupportFragmentManager(), clazz.getSimpleName());
            }
        }
    }

    /**
     * 创建路由对应的 Fragment，参数作为 arguments；没有对应的 Fragment 时返回 null
     */
    public Fragment navigationFragment(RouteInfo info) {
        Class<?> clazz = findClass(info);
        // Non-Fragment classes, such as Activities, give null.
        if (clazz == null || !Fragment.class.isAssignableFrom(clazz)) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor; any exception, including
            // one thrown by the constructor, turns into null.
            Fragment fragment = (Fragment) clazz.newInstance();
            fragment.setArguments(info.getExtras());
            return fragment;
        } catch (Exception e) {
            return null;
        }
    }

    private Class<?> findClass(RouteInfo info) {
        // isEmpty covers both an unregistered path, which gives null, and an empty class name.
        String className = mRouteTable.get(info.getPath());
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // Loads and initializes the class by name. If the class is not packaged in this build,
            // the exception is swallowed and the route resolves to nothing.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
