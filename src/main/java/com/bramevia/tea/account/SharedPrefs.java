/*
 * Wraps one private preferences file so callers can read and write single string or boolean values
 * by key.
 */
package com.bramevia.tea.account;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    public static final String PREFS_NAME = "sp";
    private static SharedPreferences prefs;

    /**
     * Must run before any other call; until then, saves and clears are silently skipped.
     */
    public static void init(Application app) {
        prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        if (!isReady()) return;
        // commit writes synchronously on the calling thread.
        prefs.edit().putString(key, value).commit();
    }

    public static void save(String key, boolean value) {
        if (!isReady()) return;
        prefs.edit().putBoolean(key, value).commit();
    }

    public static String load(String key) {
        // When not ready this yields an empty string, but a missing key yields null.
        if (!isReady()) return "";
        return prefs.getString(key, null);
    }

    public static Boolean load(String key, boolean defValue) {
        // When not ready this returns false, whatever defValue is.
        if (!isReady()) return false;
        return prefs.getBoolean(key, defValue);
    }

    public static void clear(String key) {
        if (!isReady()) return;
        prefs.edit().remove(key).commit();
    }

    private static boolean isReady() {
        return prefs != null;
    }
}
