/*
 * Static helpers that open other screens. Most of them build a router request from a route string,
 * attach the arguments as named extras and navigate with the given Context. Only toSearchActivity
 * starts an Activity with an explicit Intent instead. The extra key names used here must match the
 * ones the target screens read.
 */
package com.yr.makefriend;

import android.content.Context;
import android.content.Intent;

import com.yr.makefriend.business.search.SearchActivity;
import com.yr.router.Router;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

public class NavigationHelper {
    /**
     * Builds the same route with the same uid extra as toPersonalCenter.
     */
    public static void toUserCenterHome(Context context,String uid){
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/user_info/personal_center").withString("uid",uid).navigation(context);
    }

    public static void toSearchActivity(Context context){
        // Uses an explicit Intent with no extras, so the router is not involved and no arguments
        // are passed.
        Intent intent = new Intent(context,SearchActivity.class);
        context.startActivity(intent);
    }

    public static void toMiZuVip(Context context){
        // Sends fixed extras: origin is always 1 and origin_id is always 0.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/be_mizu_vip").withInt("origin",1).withInt("origin_id", 0).navigation(context);
    }

    public static void toPersonalCenter(Context context,String uid) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/user_info/personal_center").withString("uid", uid).navigation(context);
    }

    public static void startP2PSession(Context context, String uid){
        // The uid argument is sent under the key user_im_id, so callers must pass the value the
        // chat route reads under that key.
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/message_center/p2p_session_chat").withString("user_im_id", uid).navigation(context);
    }

    public static void toVideoShow(Context context, GetUserDynamicDataRespBean.UserDynamicData data,int type){
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/discover/dynamic_voide_show").withSerializable("data", data).withInt("type",type).navigation(context);
    }

    public static void toDynamicImageShow(Context context, int index, int type, int id) {
        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/discover/dynamic_image_show").withInt("index", index)
                .withInt("type", type).withInt("id", id).navigation(context);
    }
}
