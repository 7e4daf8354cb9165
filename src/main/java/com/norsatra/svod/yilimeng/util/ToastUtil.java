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
        showToast(ShortVideoApplication.Companion.getContext().getString(resId));
    }

    public static void showToast(String text) {
        // On API 28 and above a new toast is made on every call; below, one cached toast is reused
        // by changing its text.
        if (Build.VERSION.SDK_INT >= 28) {
            // Duration 0 is Toast.LENGTH_SHORT.
            toast = Toast.makeText(ShortVideoApplication.Companion.getContext(), "", 0);
            Toast toast2 = toast;
            if (toast2 != null) {
                toast2.setText(text);
            }
        } else {
            Toast current = toast;
            if (current == null) {
                toast = Toast.makeText(ShortVideoApplication.Companion.getContext(), "", 0);
                Toast toast3 = toast;
                if (toast3 != null) {
                    toast3.setText(text);
                }
            } else {
                current.setText(text);
            }
        }
        Toast toast4 = toast;
        if (toast4 != null) {
            toast4.show();
        }
    }
}
