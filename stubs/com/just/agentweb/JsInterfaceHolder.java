package com.just.agentweb;

import android.webkit.WebView;

/** Stands in for AgentWeb's JsInterfaceHolder (com.just.agentweb): adds JS objects to the WebView. */
public final class JsInterfaceHolder {
   private final WebView webView;

   JsInterfaceHolder(WebView webView) {
      this.webView = webView;
   }

   /** The page reaches object as window.name (its @JavascriptInterface methods). */
   public JsInterfaceHolder addJavaObject(String name, Object object) {
      // No annotation check, unlike AgentWeb.
      webView.addJavascriptInterface(object, name);
      return this;
   }
}
