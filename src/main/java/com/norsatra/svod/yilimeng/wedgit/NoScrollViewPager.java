/*
 * ViewPager whose swiping can be switched off with setScrollEnable. While it is off, both touch
 * handlers return false without calling the superclass, so the pager neither intercepts nor
 * consumes touches, and its children still receive them. Page changes made from code are
 * unaffected.
 */
package com.norsatra.svod.yilimeng.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class NoScrollViewPager extends ViewPager {
   private boolean scrollEnabled;

   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev) {
      return this.scrollEnabled && super.onInterceptTouchEvent(ev);
   }

   @Override
   public boolean onTouchEvent(MotionEvent ev) {
      return this.scrollEnabled && super.onTouchEvent(ev);
   }

   public final void setScrollEnable(boolean scrollEnable) {
      this.scrollEnabled = scrollEnable;
   }

   public NoScrollViewPager(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      // Swiping is enabled by default.
      this.scrollEnabled = true;
   }

   public NoScrollViewPager(Context context) {
      // Delegates with null attrs, which the two-argument constructor accepts.
      this(context, null);
   }
}
