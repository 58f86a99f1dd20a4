/*
 * Static navigation shortcuts with no state: each method builds a Router request from a fixed app
 * route, attaches values as named extras and navigates from the given context.
 */
package com.yr.privatemodule;

import android.content.Context;

import com.yr.router.Router;
import com.yr.statistics.enums.PageId;

/**
 * 页面跳转辅助
 */
public class NavigationHelper {


    /**
     * 去个人中心展示页
     * @param context the context
     * @param fromId  来源的id
     */
    public static void toPersonalCenter(Context context, String fromId) {
        // The id travels as the string extra uid; toUserHomepageActivity builds the same route
        // with the same extra, so the two methods open the same page.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/user_info/personal_center")
                .withString("uid", fromId)
                .navigation(context);
    }

    /**
     * The page identifier is sent as the string returned by pageId.getPageId(), so a null pageId
     * throws before any navigation happens.
     */
    public static void startAvchat(Context context, int mode, int from, PageId pageId){
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/p2p_av_chat")
                .withInt("type", mode)
                .withInt("from", 2)
                .withString("attach", pageId.getPageId())
                .withInt("remote_uid", from)
                .navigation(context);
    }

    public static void toDynamicImageShow(Context context, int id, int position, int from) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/discover/dynamic_image_show")
                .withInt("index", id)
                .withInt("type", position)
                .withInt("id", from)
                .navigation(context);
    }

    /**
     * 用户详情页
     *
     * @param mContext context
     * @param id       用户id
     */
    public static void toUserHomepageActivity(Context mContext, String id) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/user_info/personal_center")
                .withString("uid", id)
                .navigation(mContext);
    }

    /**
     * 跳转开通vip页面
     *
     * @param context  the context
     * @param origin   原因
     * @param pageId   页面id
     */
    public static void toVipPage(Context context, int origin, int pageId) {
        // Both values travel as int extras: origin under origin and pageId under origin_id.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/be_vip")
                .withInt("origin", origin)
                .withInt("origin_id", pageId)
                .navigation(context);
    }
}
