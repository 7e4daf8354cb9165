package com.just.agentweb;

import android.webkit.WebView;

/** Stands in for AgentWeb's WebCreator (com.just.agentweb): hands out the WebView AgentWeb placed. */
public final class WebCreator {
   private final WebView webView;

   WebCreator(WebView webView) {
      this.webView = webView;
   }

   public WebView getWebView() {
      return webView;
   }
}
