/*
 * Wraps a single private SharedPreferences file holding session id, cookie, first-login, accept
 * and tab-version values, plus generic string and int access. Each setter and getter pair must use
 * the same key string. Most setters use commit, which writes synchronously and returns whether it
 * succeeded. setCookie uses apply, which writes in the background and returns nothing.
 */
package com.norsatra.svod.yilimeng.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.norsatra.svod.yilimeng.ShortVideoApplication;

public final class SpHelper {
    public static final SpHelper INSTANCE = new SpHelper();
    /**
     * Opened once at class load, which requires the application context to exist before SpHelper
     * is first touched.
     */
    private static final SharedPreferences prefs = ShortVideoApplication.Companion.getContext().getSharedPreferences("shortVideo", Context.MODE_PRIVATE);

    private SpHelper() {
    }

    public static boolean setSessionId(String sessionId) {
        return prefs.edit().putString("short_video_session_id", sessionId).commit();
    }

    public static boolean setFirstLogin(boolean firstLogin) {
        return prefs.edit().putBoolean("short_video_first_login", firstLogin).commit();
    }

    public static boolean setAccept(boolean accept) {
        return prefs.edit().putBoolean("accept", accept).commit();
    }

    public static boolean setMainTabVersion(String version) {
        return prefs.edit().putString("main_tab_version", version).commit();
    }

    public static void setCookie(String cookie) {
        prefs.edit().putString("COOKIE", cookie).apply();
    }

    public static boolean isFirstLogin() {
        // Returns false when the key was never written, so a fresh install reads as not first
        // login.
        return prefs.getBoolean("short_video_first_login", false);
    }

    public static String getCookie() {
        // Missing keys yield an empty string, not null, here and in the other string getters with
        // fixed defaults.
        return prefs.getString("COOKIE", "");
    }

    public static String getSessionId() {
        return prefs.getString("short_video_session_id", "");
    }

    public static String getMainTabVersion() {
        return prefs.getString("main_tab_version", "");
    }

    /**
     * Any key can be read here, including the fixed keys used above, if the caller passes the same
     * string.
     */
    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static boolean isAccept() {
        return prefs.getBoolean("accept", false);
    }

    public static boolean saveInt(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public static boolean saveString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }
}
