package com.norsatra.svod.yilimeng.util;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

public final class TextViewExtKt {
    public static final int dpToPx(TextView textView, float dp) {
        Resources resources = textView.getResources();
        // Unit 1 is dp; the cast truncates, so 20dp at density 1.5 gives 30px, and 1.7px would
        // give 1.
        return (int) TypedValue.applyDimension(1, dp, resources.getDisplayMetrics());
    }

    public static final boolean isTextEmpty(TextView textView) {
        return TextUtils.isEmpty(textView.getText());
    }
}
