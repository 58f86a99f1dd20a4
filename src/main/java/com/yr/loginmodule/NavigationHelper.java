/*
 * Navigation out of the login flow. toHomeIndex, toSexChoose and toSexChooseWithInfo route through
 * Router by url and then finish the calling activity. toSelectGuestAccount starts its activity
 * with a plain Intent and leaves the caller open.
 */
package com.yr.loginmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yr.loginmodule.bean.LoginAccountListRespBean;
import com.yr.loginmodule.business.selectaccount.SelectGuestAccountActivity;
import com.yr.loginmodule.business.sexchoose.SexChooseActivity;
import com.yr.router.Router;

import java.util.ArrayList;

/**
 * 登录模块的页面跳转。登录完成后的跳转会关闭当前页面，返回键不再回到登录流程。
 */
public class NavigationHelper {

    public static void toHomeIndex(Context context) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/main/index")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context);
        // finish runs only after navigation has been requested.
        finish(context);
    }

    public static void toSexChoose(Context context) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/login_module/sex_choose").navigation(context);
        finish(context);
    }

    /**
     * QQ / 微信登录时带上第三方资料里的昵称和头像
     */
    public static void toSexChooseWithInfo(Context context, String nickname, String avatar) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/login_module/sex_choose")
                .withString(SexChooseActivity.EXTRA_KEY_NICKNAME, nickname)
                .withString(SexChooseActivity.EXTRA_KEY_AVATAR, avatar).navigation(context);
        finish(context);
    }

    /**
     * 设备或手机号下有多个账号时，让用户选一个
     */
    public static void toSelectGuestAccount(Context context, ArrayList<LoginAccountListRespBean.UserListBean> userList) {
        // Not routed. The list is put as a Serializable extra, so its elements must be
        // serializable to arrive intact.
        Intent intent = new Intent(context, SelectGuestAccountActivity.class);
        intent.putExtra(SelectGuestAccountActivity.EXTRA_KEY_USER_LIST, userList);
        context.startActivity(intent);
    }

    private static void finish(Context context) {
        // Only an Activity can be finished; any other context is left alone.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
