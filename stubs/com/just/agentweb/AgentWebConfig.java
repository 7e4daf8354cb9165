package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

/** Stands in for AgentWeb's AgentWebConfig (com.just.agentweb): cookies and the WebView disk cache. */
public final class AgentWebConfig {
   private AgentWebConfig() {
   }

   /** Sets each "name=value" of cookies (separated by ';') for url. */
   public static void syncCookie(String url, String cookies) {
      CookieManager manager = CookieManager.getInstance();
      for(String cookie : cookies.split(";")) {
         if(!cookie.trim().isEmpty()) {
            manager.setCookie(url, cookie.trim());
         }
      }
      manager.flush();
   }

   /** The cookies the WebView holds for url, "" when there are none. */
   public static String getCookiesByUrl(String url) {
      String cookies = CookieManager.getInstance().getCookie(url);
      return cookies == null ? "" : cookies;
   }

   /** Clears the WebViews' shared disk cache (call on the main thread). */
   public static void clearDiskCache(Context context) {
      WebView webView = new WebView(context);
      webView.clearCache(true);
      webView.destroy();
   }
}
