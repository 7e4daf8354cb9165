package com.norsatra.svod.yilimeng.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The spinner an activity shows while a request runs; touches outside it do not close it.
 */
public final class LoadingDialog extends Dialog {

   public LoadingDialog(Context context) {
      super(context);
      // This must come before setContentView, since requesting a window feature after content is
      // set throws.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(new ProgressBar(context));
      // The background is transparent, so only the spinner shows and not the dialog's box.
      getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      setCanceledOnTouchOutside(false);
   }
}
