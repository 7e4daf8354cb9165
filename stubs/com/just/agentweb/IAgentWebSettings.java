package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Stands in for AgentWeb's IAgentWebSettings (com.just.agentweb): the settings AgentWeb applies to its WebView. */
public interface IAgentWebSettings {
   /** Called once by AgentWeb with the WebView it places. */
   IAgentWebSettings toSetting(WebView webView);

   WebSettings getWebSettings();
}
