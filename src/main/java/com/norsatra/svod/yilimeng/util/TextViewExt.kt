package com.norsatra.svod.yilimeng.util

import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView

fun TextView.dpToPx(dp: Float): Int {
    // The cast truncates, so 20dp at density 1.5 gives 30px, and 1.7px would give 1.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
}

/**
 * True for null or zero-length text; text of only spaces counts as not empty.
 */
fun TextView.isTextEmpty(): Boolean {
    return TextUtils.isEmpty(text)
}
