/*
 * Opens a menu link. Web addresses go through the in-app web-view route, app-scheme links are
 * routed directly, and empty links or links with any other prefix are ignored.
 */
package com.yr.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.yr.router.Router;

public class RouterUtil {

    public static void clickMenuLink(Context context,String link){
        if (TextUtils.isEmpty(link)) {
            return;
        }

        // Also matches "https".
        if (link.startsWith("http")) {
            Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/web_view/index").withString("url", link).navigation(context);
        } else if (link.startsWith("fblqapp")) {
            Router.getInstance().buildWithUrl(link).navigation(context);
        }
    }

}
