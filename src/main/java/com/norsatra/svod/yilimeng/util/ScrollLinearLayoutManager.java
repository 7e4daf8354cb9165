/*
 * Provides a LinearLayoutManager with a flag that can stop vertical scrolling.
 */
package com.norsatra.svod.yilimeng.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ScrollLinearLayoutManager extends LinearLayoutManager {
    /**
     * Starts true, so behaviour matches the base class until the flag is changed.
     */
    private boolean scrollEnabled = true;

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so a horizontal list stays unscrollable vertically regardless
        // of the flag.
        return this.scrollEnabled && super.canScrollVertically();
    }

    public ScrollLinearLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }
}
