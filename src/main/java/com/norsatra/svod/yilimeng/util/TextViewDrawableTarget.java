/*
 * Glide target that puts a loaded bitmap on a TextView as its top compound drawable, sized 20dp
 * square.
 */
package com.norsatra.svod.yilimeng.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class TextViewDrawableTarget extends SimpleTarget<Bitmap> {
    private TextView target;

    public TextViewDrawableTarget(TextView textView) {
        this.target = textView;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.target.getResources(), bitmap);
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first;
        // at density 3 both sides become 60px.
        bitmapDrawable.setBounds(0, 0, TextViewExtKt.dpToPx(this.target, 20.0f), TextViewExtKt.dpToPx(this.target, 20.0f));
        // Passing null for the other three sides clears any left, right or bottom drawables
        // already on the view.
        this.target.setCompoundDrawables(null, bitmapDrawable, null, null);
    }
}
