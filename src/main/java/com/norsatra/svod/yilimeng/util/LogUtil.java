/*
 * Gates Android logging behind a compile-time flag.
 */
package com.norsatra.svod.yilimeng.util;

import android.util.Log;

public final class LogUtil {
    private static final boolean DEBUG = false;
    public static final LogUtil INSTANCE = new LogUtil();

    private LogUtil() {
    }

    public static void log(String tag, String message) {
        if (DEBUG) {
            // Logs at error level; a null message becomes an empty string.
            Log.e(tag, message != null ? message : "");
        }
    }
}
