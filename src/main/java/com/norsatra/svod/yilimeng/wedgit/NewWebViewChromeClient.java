/*
 * Chrome client for NewWebView: below API 23 it marks an error page by its title, and it supplies
 * the launcher icon as the default video poster.
 */
package com.norsatra.svod.yilimeng.wedgit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.webkit.WebView;

import com.norsatra.svod.yilimeng.R;
import com.norsatra.svod.yilimeng.util.LogUtil;
import com.just.agentweb.WebChromeClient;

public final class NewWebViewChromeClient extends WebChromeClient {
   final NewWebView owner;

   NewWebViewChromeClient(NewWebView owner) {
      this.owner = owner;
   }

   @Override
   public void onReceivedTitle(WebView view, String title) {
      LogUtil.log("MyWebView", title);
      // older WebViews report HTTP errors only through the page title
      if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
         // Any title that contains "404", "500" or "Error" sets titleError. For example, "404 Not
         // Found" sets it, and so does "Errors", because contains matches substrings. This code
         // only ever sets the flag to true.
         if(title != null && title.length() > 0
               && (title.contains("404") || title.contains("500") || title.contains("Error"))) {
            NewWebView.setTitleError(this.owner, true);
         }
      }

   }

   @Override
   public Bitmap getDefaultVideoPoster() {
      try {
         // If decoding the launcher icon throws, the superclass poster is returned instead.
         return BitmapFactory.decodeResource(this.owner.getResources(), R.mipmap.ic_launch);
      } catch (Exception e) {
         return super.getDefaultVideoPoster();
      }
   }
}
