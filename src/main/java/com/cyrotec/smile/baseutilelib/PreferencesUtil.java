/*
 * Reads and writes single values in one private SharedPreferences file, looked up by name on every
 * call, so all callers share the same store.
 */
package com.cyrotec.smile.baseutilelib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能：SharedPreferences 存取
 */

public class PreferencesUtil {
    private static final String NAME = "newborn";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean exists(Context context, String key) {
        return get(context).contains(key);
    }

    /**
     * apply updates the in-memory copy at once and writes to disk in the background, so a later
     * read in this process sees the change.
     */
    public static void del(Context context, String key) {
        get(context).edit().remove(key).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string, not null; exists tells absence apart.
        return get(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // Missing ints read as 0 unless the three-argument form gives another default.
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }
}
