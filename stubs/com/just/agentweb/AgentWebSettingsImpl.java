package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Stands in for AgentWeb's AgentWebSettingsImpl (com.just.agentweb): the default settings,
 * JavaScript and DOM storage on, pages fitted to the view's width.
 */
public class AgentWebSettingsImpl implements IAgentWebSettings {
   private WebSettings webSettings;

   @Override
   public IAgentWebSettings toSetting(WebView webView) {
      webSettings = webView.getSettings();
      // Only these four, where AgentWeb's default sets more.
      webSettings.setJavaScriptEnabled(true);
      webSettings.setDomStorageEnabled(true);
      webSettings.setUseWideViewPort(true);
      webSettings.setLoadWithOverviewMode(true);
      return this;
   }

   @Override
   public WebSettings getWebSettings() {
      return webSettings;
   }
}
