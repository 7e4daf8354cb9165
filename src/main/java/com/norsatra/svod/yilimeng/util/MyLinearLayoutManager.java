/*
 * Provides a LinearLayoutManager whose smooth scrolling has a tunable speed and an optional
 * centered stop position. smoothScrollToPosition builds a LinearSmoothScroller each time, and that
 * scroller reads speedDp, centered and context from the enclosing manager. Because of this, setter
 * changes apply to the next scroll that starts.
 */
package com.norsatra.svod.yilimeng.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class MyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Kept only to convert the 45dp centered offset into pixels.
     */
    private Context context;
    /**
     * At density 2.0 this default gives 0.015 ms per pixel, so a 1000px scroll takes about 15 ms.
     */
    private float speedDp = 0.03f;
    private boolean centered;

    public final void setSpeedDp(float speedDp) {
        // Milliseconds per dp, like the 0.03 default; calculateSpeedPerPixel divides by density.
        this.speedDp = speedDp;
    }

    public final void setCentered(boolean centered) {
        this.centered = centered;
    }

    public MyLinearLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MyLinearLayoutManager.this.speedDp / displayMetrics.density;
            }

            // In centered mode the target is shifted to half the list width, less 45dp.
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                int result;
                // The base class's dx to bring the view into view under the chosen snap
                // preference.
                int offset = super.calculateDxToMakeVisible(view, snapPreference);
                if (MyLinearLayoutManager.this.centered) {
                    // For example, with width 1080, density 3 (45dp = 135px) and a base offset of
                    // 200, the result is 200 + 540 - 135 = 605.
                    int centeredOffset = offset + recyclerView.getMeasuredWidth() / 2;
                    result = centeredOffset - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0f,
                            MyLinearLayoutManager.this.context.getResources().getDisplayMetrics());
                } else {
                    result = offset;
                }
                return result;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the manager so the scroller knows which direction to move when the
                // target is not yet laid out.
                return MyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getHorizontalSnapPreference() {
                // In centered mode this always snaps to the start, overriding whatever the base
                // class picks.
                return MyLinearLayoutManager.this.centered ? SNAP_TO_START : super.getHorizontalSnapPreference();
            }
        };
        // The target must be set before startSmoothScroll, which hands the scroller to the
        // RecyclerView.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
