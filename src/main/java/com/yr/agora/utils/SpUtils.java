/*
 * A process-wide singleton over the "gift_num" preferences that reads and writes values by their
 * runtime type. get chooses the typed getter from the class of the default value. put chooses the
 * typed setter from the class of the value and applies the edit asynchronously.
 */
package com.yr.agora.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static SpUtils INSTANCE;
    private Context mContext;
    private SharedPreferences mSpUser;
    private static final String SP_USER_FILE_NAME = "gift_num";

    private SpUtils(Context context) {
        // Keeps the application context so the singleton does not hold an Activity.
        mContext = context.getApplicationContext();
        mSpUser = mContext.getSharedPreferences(SP_USER_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static SpUtils getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (SpUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SpUtils(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The default's type decides the getter: get("k", 0) returns an Integer and get("k", 0L)
     * returns a Long. A null default, or any other type, returns null. If the stored value's type
     * differs from the default's, the typed getter throws ClassCastException.
     */
    public Object get(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return mSpUser.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return mSpUser.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return mSpUser.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return mSpUser.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return mSpUser.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    public void put(String key, Object object) {
        SharedPreferences.Editor editor = mSpUser.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as a Double, is stored as its toString() text, so reading it
            // back needs a String default. A null object throws NullPointerException here.
            editor.putString(key, object.toString());
        }
        editor.apply();
    }
}
