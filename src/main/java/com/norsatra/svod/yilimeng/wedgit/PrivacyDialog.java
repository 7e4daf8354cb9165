package com.norsatra.svod.yilimeng.wedgit;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.norsatra.svod.yilimeng.R;
import com.norsatra.svod.yilimeng.core.DismissCallback;
import com.norsatra.svod.yilimeng.util.ActivityStack;
import com.norsatra.svod.yilimeng.util.SpHelper;

/**
 * The privacy notice shown until it is accepted; only its buttons close it. Agreeing is stored,
 * closes it and goes on through the dismiss listener; refusing leaves the app.
 */
public final class PrivacyDialog extends AlertDialog {
   private DismissCallback dismissListener;

   public PrivacyDialog(Context context) {
      super(context);
      setTitle(R.string.privacy_title);
      setMessage(context.getString(R.string.privacy_content));
      // Back does not close it either, so one of the two buttons must be pressed.
      setCancelable(false);
      setButton(BUTTON_POSITIVE, context.getString(R.string.privacy_agree), (dialog, which) -> {
         // Stored before dismissing, so whatever the listener starts already sees the notice as
         // accepted.
         SpHelper.setAccept(true);
         dismiss();
         if (dismissListener != null) {
            dismissListener.dismiss();
         }
      });
      // Refusing finishes every activity and leaves the stored acceptance as it was.
      setButton(BUTTON_NEGATIVE, context.getString(R.string.privacy_refuse), (dialog, which) -> ActivityStack.finishAll());
   }

   public void setDismissListener(DismissCallback listener) {
      dismissListener = listener;
   }
}
