package com.norsatra.svod.yilimeng.wedgit;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup placed at a point reaches from there down to the bottom of the window it is shown over,
 * where a MATCH_PARENT height would take the whole screen height and run past the bottom.
 */
public final class FullHeightPopupWindow extends PopupWindow {

   public FullHeightPopupWindow(View contentView, int width, int height) {
      super(contentView, width, height);
   }

   @Override
   public void showAtLocation(View parent, int gravity, int x, int y) {
      Rect frame = new Rect();
      parent.getWindowVisibleDisplayFrame(frame);
      // The height is the visible frame's bottom minus y. With y measured from the top, a frame
      // ending at 2000 and y 300 give a height of 1700.
      setHeight(frame.bottom - y);
      super.showAtLocation(parent, gravity, x, y);
   }
}
