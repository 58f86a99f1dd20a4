/*
 * Stores live-room UI flags and choices in the "live_room_param_sp" preference file through
 * YRSPUtil. Three patterns recur. First, plain get/set pairs. Second, read-and-clear one-shot
 * flags that return true once and then persist false. Third, once-per-day checks that compare a
 * stored yyyy-MM-dd string with today's date and write today's date when they differ. Per-user and
 * per-target keys are built by appending the id to a fixed prefix.
 */
package com.yr.agora.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yr.tool.YRSPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LiveRoomCacheHelper {

    private static final String SP_FINE_NAME = "live_room_param_sp";
    private static final String KEY_FIRST_OPEN_ROOM = "live_room_first_open";
    private static final String KEY_FIRST_OPEN_PET = "live_room_first_open_pet";
    private static final String KEY_QUICK_MESSAGE_LIST = "live_room_quick_message_list";
    private static final String KEY_QUICK_MESSAGE_DEFAULT = "live_room_quick_message_default";
    /**
     * This is a prefix; the target id is appended, so each followed target gets its own stored
     * time.
     */
    private static final String KEY_FIRST_FOLLOW = "live_room_first_follow_";
    private static final String KEY_FIRST_RECOMMEND_DIALOG = "live_room_first_recommend_dialog";
    private static final String KEY_FIRST_CHARGE_DIALOG = "live_room_first_charge";
    private static final String KEY_FIRST_SHOW_BAD_WORD_DIALOG = "live_room_first_show_bad_word_dialog";
    private static final String KEY_FIRST_LUCK_PACKAGE = "live_room_first_luck_package";
    private static final String KEY_OPEN_HIDDEN_OTHER_GIFT_GIF = "open_hidden_other_gift_gif";
    private static final String KEY_OPEN_HIDDEN_OTHER_ROOM_MESSAGE = "open_hidden_other_room_message";
    private static final String KEY_SHOW_HELP_POP_STATUS = "show_help_pop_status";

    /**
     * Shared by getUserFirstJoin and getNewUserFirstLogin with the user id appended; for example,
     * user "42" uses the key "live_room_first_join_new_user42".
     */
    private static final String KEY_FIRST_NEW_USER_JOIN = "live_room_first_join_new_user";

    /**
     * Only reads the flag, defaulting to true; it stays true until getNewUserFirstLogin consumes
     * it for the same user id.
     */
    public static boolean getUserFirstJoin(Context context, String userId){
        return YRSPUtil.getBoolean(context, SP_FINE_NAME, KEY_FIRST_NEW_USER_JOIN + userId, true);
    }

    /**
     * Returns true on the first call for a user and then writes false, so every later call for
     * that id returns false. Calling getUserFirstJoin beforehand does not consume the flag.
     */
    public static boolean getNewUserFirstLogin(Context context, String userId) {
        boolean isFirst = YRSPUtil.getBoolean(context, SP_FINE_NAME, KEY_FIRST_NEW_USER_JOIN + userId, true);
        if (isFirst) {
            YRSPUtil.put(context, SP_FINE_NAME, KEY_FIRST_NEW_USER_JOIN + userId, false);
        }
        return isFirst;
    }
    
    /**
     * Defaults to true until setFirstOpenRoom writes false. Unlike the pet and bad-word checks,
     * reading this flag does not clear it.
     */
    public static boolean getFirstOpenRoom(Context context) {
        return YRSPUtil.getBoolean(context, SP_FINE_NAME, KEY_FIRST_OPEN_ROOM, true);
    }

    public static boolean getHiddenOtherGiftGif(Context context) {
        return YRSPUtil.getBoolean(context, SP_FINE_NAME, KEY_OPEN_HIDDEN_OTHER_GIFT_GIF, false);
    }

    public static void setHiddenOtherGiftGif(Context context, boolean value){
        YRSPUtil.put(context, SP_FINE_NAME, KEY_OPEN_HIDDEN_OTHER_GIFT_GIF, value);
    }

    public static boolean getHiddenOtherRoomMessage(Context context){
        return YRSPUtil.getBoolean(context, SP_FINE_NAME, KEY_OPEN_HIDDEN_OTHER_ROOM_MESSAGE, false);
    }

    public static void setHiddenOtherRoomMessage(Context context, boolean value){
        YRSPUtil.put(context, SP_FINE_NAME, KEY_OPEN_HIDDEN_OTHER_ROOM_MESSAGE, value);
    }

    public static void setFirstOpenRoom(Context context) {
        YRSPUtil.put(context, SP_FINE_NAME, KEY_FIRST_OPEN_ROOM, false);
    }

    /**
     * One-shot check: the first call returns true and stores false, so the check passes at most
     * once until the preference file is cleared.
     */
    public static boolean getFirstOpenPetDialog(Context context) {
        boolean open = YRSPUtil.getBoolean(context, SP_FINE_NAME, KEY_FIRST_OPEN_PET, true);
        if (open) {
            YRSPUtil.put(context, SP_FINE_NAME, KEY_FIRST_OPEN_PET, false);
        }
        return open;
    }

    public static boolean getShowHelpPopStatus(Context context){
        return YRSPUtil.getBoolean(context, SP_FINE_NAME, KEY_SHOW_HELP_POP_STATUS, false);
    }

    public static void setShowHelpPopStatus(Context context, boolean status){
        YRSPUtil.put(context, SP_FINE_NAME, KEY_SHOW_HELP_POP_STATUS, status);
    }

    /**
     * Follows the same read-and-clear pattern as getFirstOpenPetDialog, with its own key.
     */
    public static boolean getFirstShowBadWordDialog(Context context) {
        boolean open = YRSPUtil.getBoolean(context, SP_FINE_NAME, KEY_FIRST_SHOW_BAD_WORD_DIALOG, true);
        if (open) {
            YRSPUtil.put(context, SP_FINE_NAME, KEY_FIRST_SHOW_BAD_WORD_DIALOG, false);
        }
        return open;
    }

    /**
     * Reads the JSON array string written by setQuickMessageList and parses it into a list of
     * strings. The TypeToken carries the generic List<String> type, which a plain class literal
     * cannot express.
     */
    public static List<String> getQuickMessageList(Context context) {
        String jsonStr = YRSPUtil.getString(context, SP_FINE_NAME, KEY_QUICK_MESSAGE_LIST);
        Gson gson = new Gson();
        TypeToken<List<String>> typeToken = new TypeToken<List<String>>(){};
        //调用fromJson()方法  gson结合TypeToken完成泛型的读取
        return gson.fromJson(jsonStr, typeToken.getType());
    }

    /**
     * Stores the raw string as given. getQuickMessageList expects it to be a JSON array of
     * strings, for example ["hi","welcome"].
     */
    public static void setQuickMessageList(Context context, String value) {
        YRSPUtil.put(context, SP_FINE_NAME, KEY_QUICK_MESSAGE_LIST, value);
    }

    /**
     * Returns 0 when nothing has been stored.
     */
    public static int getDefaultQuickMessage(Context context){
        return YRSPUtil.getInt(context, SP_FINE_NAME, KEY_QUICK_MESSAGE_DEFAULT,0);
    }

    public static void setDefaultQuickMessage(Context context, int value){
        YRSPUtil.put(context, SP_FINE_NAME, KEY_QUICK_MESSAGE_DEFAULT, value);
    }

    /**
     * Passes once per calendar day. If the stored day string differs from today's yyyy-MM-dd, the
     * method returns true and overwrites the stored value with today; a second call on the same
     * day returns false. A missing value never equals today, so the very first call returns true.
     */
    public static boolean getFirstBackRecommendDialog(Context context) {
        String beforeTime = YRSPUtil.getString(context, SP_FINE_NAME, KEY_FIRST_RECOMMEND_DIALOG);
        // SimpleDateFormat uses the default time zone, so the day boundary follows the device's
        // local midnight.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(new Date());
        if (!today.equals(beforeTime)){
            YRSPUtil.put(context, SP_FINE_NAME, KEY_FIRST_RECOMMEND_DIALOG, today);
            return true;
        }else {
            return false;
        }
    }

    /**
     * Uses the same once-per-day check as getFirstBackRecommendDialog, but writes today's date
     * through setFirstLuckPackageDialog.
     */
    public static boolean getFirstLuckPackageDialog(Context context) {
        String beforeTime = YRSPUtil.getString(context, SP_FINE_NAME, KEY_FIRST_LUCK_PACKAGE);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(new Date());
        if (!today.equals(beforeTime)){
            setFirstLuckPackageDialog(context,today);
            return true;
        }else {
            return false;
        }
    }

    /**
     * Uses the same once-per-day check, keyed separately, and writes through setFirstChargeDialog.
     */
    public static boolean getFirstChargeDialog(Context context) {
        String beforeTime = YRSPUtil.getString(context, SP_FINE_NAME, KEY_FIRST_CHARGE_DIALOG);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(new Date());
        if (!today.equals(beforeTime)){
            setFirstChargeDialog(context,today);
            return true;
        }else {
            return false;
        }
    }

    /**
     * Expects a yyyy-MM-dd string; storing today's date makes getFirstChargeDialog return false
     * for the rest of that day.
     */
    public static void setFirstChargeDialog(Context context, String value) {
        YRSPUtil.put(context, SP_FINE_NAME, KEY_FIRST_CHARGE_DIALOG, value);
    }

    public static void setFirstLuckPackageDialog(Context context, String value) {
        YRSPUtil.put(context, SP_FINE_NAME, KEY_FIRST_LUCK_PACKAGE, value);
    }

    /**
     * Returns an empty string when no time was stored for this target. The value is whatever
     * string setShowFollowTime wrote; no format is enforced here.
     */
    public static String getShowFollowTime(Context context, String targetId) {
        return YRSPUtil.getString(context, SP_FINE_NAME, KEY_FIRST_FOLLOW + targetId, "");
    }

    public static void setShowFollowTime(Context context, String targetId, String time) {
        YRSPUtil.put(context, SP_FINE_NAME, KEY_FIRST_FOLLOW + targetId, time);
    }
}
