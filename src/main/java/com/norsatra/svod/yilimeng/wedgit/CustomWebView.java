package com.norsatra.svod.yilimeng.wedgit;

import android.content.Context;
import android.content.res.Configuration;
import android.webkit.WebView;

/**
 * The WebView NewWebView places on API 21-22: there the system WebView fails to find its own
 * resources through an AppCompat activity's context, so it is built on a plain configuration
 * context of it.
 */
public final class CustomWebView extends WebView {

   public CustomWebView(Context context) {
      // The empty Configuration overrides nothing, so locale and density stay as they were. The
      // context passed on is not the activity itself.
      super(context.createConfigurationContext(new Configuration()));
   }
}
