/*
 * Opens the pay and home screens through the app Router by route URL, passing extras as ints or
 * strings.
 */
package com.yr.pay;

import android.content.Context;

import com.yr.router.Router;

/**
 * 支付模块的页面跳转
 */
public class NavigationHelper {

    /**
     * 充值页，origin / originId 随下单上报
     */
    public static void toRechargePage(Context context, int origin, int originId) {
        // origin and originId are passed as int extras named origin and origin_id.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                .withInt("origin", origin)
                .withInt("origin_id", originId)
                .navigation(context);
    }

    /**
     * 去直播列表（首页的直播 Tab），在直播间消费提升财富等级
     */
    public static void toLiveActivity(Context context) {
        // The string extra tab_type with value LIVE selects the tab that the main screen shows.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/main/index")
                .withString("tab_type", "LIVE")
                .navigation(context);
    }
}
