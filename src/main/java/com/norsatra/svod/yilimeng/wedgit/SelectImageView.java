package com.norsatra.svod.yilimeng.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.norsatra.svod.yilimeng.R;

/**
 * An image view (Glide loads the picture into it) that draws over the picture whether it is
 * selected: the selected or the normal mark given to setResources, or, with no marks, a frame in
 * the accent red while selected. Measure mode 0 stretches the mark over the whole view, 1 draws it
 * centred at its own size.
 */
public final class SelectImageView extends AppCompatImageView {
   private final Paint framePaint = new Paint();
   private int measureMode;
   private Drawable selectedMark;
   private Drawable normalMark;

   public SelectImageView(Context context) {
      this(context, null);
   }

   public SelectImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      framePaint.setStyle(Paint.Style.STROKE);
      // This is 2dp in pixels: at density 3 the frame is 6 px wide.
      framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
      framePaint.setColor(ContextCompat.getColor(context, R.color.textColorRed));
   }

   public void setMeasureMode(int measureMode) {
      this.measureMode = measureMode;
      invalidate();
   }

   public void setResources(int selected, int normal) {
      selectedMark = ContextCompat.getDrawable(getContext(), selected);
      normalMark = ContextCompat.getDrawable(getContext(), normal);
      invalidate();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Both marks stay null until setResources is called, and only then can a mark be drawn;
      // before that, only the red frame can show.
      Drawable mark = isSelected() ? selectedMark : normalMark;
      if (mark != null) {
         int width = getWidth();
         int height = getHeight();
         if (measureMode == 1) {
            // Mode 1 never draws larger than the view: a 48x48 mark in a 30x60 view is drawn
            // 30x48.
            width = Math.min(mark.getIntrinsicWidth(), width);
            height = Math.min(mark.getIntrinsicHeight(), height);
         }
         // The mark is centred: a 40-wide mark in a 100-wide view starts at 30. At full size, left
         // and top are 0.
         int left = (getWidth() - width) / 2;
         int top = (getHeight() - height) / 2;
         mark.setBounds(left, top, left + width, top + height);
         mark.draw(canvas);
      } else if (isSelected()) {
         // The frame is inset by half the stroke, so the whole stroke lies inside the view and is
         // not clipped at the edges.
         float inset = framePaint.getStrokeWidth() / 2;
         canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, framePaint);
      }
   }
}
