/*
 * Wraps one shared-preferences file, named SP_FINE_NAME, holding a single flag that records
 * whether the make-friend page has been opened. Reads default to false until
 * setHaveOpenMakeFriendPage stores true, and clearSP hands the whole file to YRSPUtil.clear.
 */
package com.yr.makefriend.uitl;

import android.content.Context;

import com.yr.tool.YRSPUtil;

public class CacheHelper {

    public static final String SP_FINE_NAME = "make_friend_sp";

    public static final String KEY_IS_HAVE_OPEN_MAKE_FRIEND_PAGE = "is_have_open_make_friend_page";

    public static void clearSP(Context context){
        YRSPUtil.clear(context,SP_FINE_NAME);
    }

    public static boolean isHaveOpenMakeFriendPage(Context context){
        return YRSPUtil.getBoolean(context,SP_FINE_NAME,KEY_IS_HAVE_OPEN_MAKE_FRIEND_PAGE, false);
    }

    public static void setHaveOpenMakeFriendPage(Context context){
        YRSPUtil.put(context,SP_FINE_NAME,KEY_IS_HAVE_OPEN_MAKE_FRIEND_PAGE, true);
    }
}
