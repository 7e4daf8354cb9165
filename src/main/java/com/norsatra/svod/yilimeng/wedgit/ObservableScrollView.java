/*
 * NestedScrollView that can report that it has no vertical scroll range. After
 * setCanScroll(false), canScrollVertically returns false for every direction, and scrolling stays
 * enabled by default in all three constructors.
 */
package com.norsatra.svod.yilimeng.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import kotlin.jvm.internal.Intrinsics;

public final class ObservableScrollView extends NestedScrollView {
   private boolean canScroll;

   @Override
   public boolean canScrollVertically(int direction) {
      // direction is negative for up and positive for down. When canScroll is false the superclass
      // is not asked, and both directions answer false.
      return this.canScroll && super.canScrollVertically(direction);
   }

   /**
    * Takes effect on the next canScrollVertically call; a scroll already in progress is not
    * stopped here.
    */
   public final void setCanScroll(boolean canScroll) {
      this.canScroll = canScroll;
   }

   public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
      this.canScroll = true;
   }

   public ObservableScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      this.canScroll = true;
   }

   public ObservableScrollView(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      this.canScroll = true;
   }
}
