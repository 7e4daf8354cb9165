package com.norsatra.svod.yilimeng.wedgit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.webkit.WebView;

import com.norsatra.svod.yilimeng.R;
import com.norsatra.svod.yilimeng.util.LogUtil;
import com.just.agentweb.WebChromeClient;

import kotlin.text.StringsKt;

public final class NewWebViewChromeClient extends WebChromeClient {
   final NewWebView owner;

   NewWebViewChromeClient(NewWebView owner) {
      this.owner = owner;
   }

   @Override
   public void onReceivedTitle(WebView view, String title) {
      LogUtil.INSTANCE.log("MyWebView", title);
      // older WebViews report HTTP errors only through the page title
      if(Build.VERSION.SDK_INT < 23) {
         boolean matched;
         label31: {
            if(title != null && title.length() > 0) {
               matched = true;
            } else {
               matched = false;
            }

            if(matched) {
               if(!StringsKt.contains(title, "404", false)) {
                  if(!StringsKt.contains(title, "500", false)) {
                     if(StringsKt.contains(title, "Error", false)) {
                        matched = true;
                     } else {
                        matched = false;
                     }
                  } else {
                     matched = true;
                  }
               } else {
                  matched = true;
               }

               if(matched) {
                  matched = true;
                  break label31;
               }
            }

            matched = false;
         }

         if(matched) {
            NewWebView.setTitleError(this.owner, true);
         }
      }

   }

   @Override
   public Bitmap getDefaultVideoPoster() {
      Bitmap poster;
      label25: {
         try {
            poster = BitmapFactory.decodeResource(this.owner.getResources(), R.mipmap.ic_launch);
         } catch (Exception e) {
            break label25;
         }

         return poster;
      }

      poster = super.getDefaultVideoPoster();
      return poster;
   }
}
