package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/** Stands in for AgentWeb's WebLifeCycle (com.just.agentweb): pauses and destroys the WebView. */
public final class WebLifeCycle {
   private final WebView webView;

   WebLifeCycle(WebView webView) {
      this.webView = webView;
   }

   public void onPause() {
      // No pauseTimers() here, unlike AgentWeb's.
      webView.onPause();
   }

   /** Stops the page, takes the WebView out of its parent and destroys it. */
   public void onDestroy() {
      webView.stopLoading();
      if(webView.getParent() instanceof ViewGroup) {
         ((ViewGroup) webView.getParent()).removeView(webView);
      }
      webView.destroy();
   }
}
