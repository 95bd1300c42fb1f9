/*
 * Reads and writes string and boolean values in one private SharedPreferences file named
 * recovery_config; every method opens it again from the given context.
 */
package com.teltefen.yuechu.materialrecoverb.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings kept between runs (user id, login name and password, first-login flag), all in
 * one preferences file.
 */
public final class PrefUtils {

    private static final String PREF_NAME = "recovery_config";

    private PrefUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue, Context context) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        // apply returns before the disk write finishes; reads in this process already see the new
        // value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue, Context context) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key, so a later getString("userId", "", …) returns "" and screens that need
     * the id send no requests.
     */
    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
