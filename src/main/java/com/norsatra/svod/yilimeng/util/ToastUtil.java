/*
 * Shows short toasts through the application context and keeps the last Toast in a static field.
 */
package com.norsatra.svod.yilimeng.util;

import android.os.Build;
import android.widget.Toast;

import com.norsatra.svod.yilimeng.ShortVideoApplication;

public final class ToastUtil {
    public static final ToastUtil INSTANCE = new ToastUtil();
    private static Toast toast;

    private ToastUtil() {
    }

    public static void showToast(int resId) {
        // Resolves the resource to a string first, then follows the text path below.
        showToast(ShortVideoApplication.Companion.getContext().getString(resId));
    }

    public static void showToast(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and up, each call builds a fresh Toast.
            toast = Toast.makeText(ShortVideoApplication.Companion.getContext(), "", Toast.LENGTH_SHORT);
            toast.setText(text);
        } else {
            // Below API 28, one Toast is created once and reused, so a new call replaces the
            // visible text instead of queueing another toast.
            if (toast == null) {
                toast = Toast.makeText(ShortVideoApplication.Companion.getContext(), "", Toast.LENGTH_SHORT);
                toast.setText(text);
            } else {
                toast.setText(text);
            }
        }
        toast.show();
    }
}
