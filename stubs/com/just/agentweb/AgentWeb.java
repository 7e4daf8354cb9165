/*
 * Builds the page view: it takes the given WebView, or makes one from the activity, applies the
 * settings (AgentWebSettingsImpl when none were set) and any clients, accepts first- and
 * third-party cookies, and adds it to the parent. It then wraps that same WebView in the creator,
 * JS-interface holder and lifecycle objects the getters return. setAgentWebParent must come before
 * createAgentWeb, since the constructor adds the view to that parent.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Stands in for AgentWeb's AgentWeb (com.just.agentweb), which is not served here: the builder
 * puts a real android.webkit.WebView into the parent the caller gives and applies the clients,
 * the settings and the cookie policy to it.
 */
public final class AgentWeb {
   private final WebCreator webCreator;
   private final IAgentWebSettings agentWebSettings;
   private final JsInterfaceHolder jsInterfaceHolder;
   private final WebLifeCycle webLifeCycle;

   private AgentWeb(CommonBuilder builder) {
      WebView webView = builder.webView != null ? builder.webView : new WebView(builder.activity);
      agentWebSettings = builder.settings != null ? builder.settings : new AgentWebSettingsImpl();
      agentWebSettings.toSetting(webView);
      if(builder.webViewClient != null) {
         webView.setWebViewClient(builder.webViewClient);
      }
      if(builder.webChromeClient != null) {
         webView.setWebChromeClient(builder.webChromeClient);
      }
      CookieManager.getInstance().setAcceptCookie(true);
      CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
      builder.parent.addView(webView, builder.layoutParams);
      webCreator = new WebCreator(webView);
      jsInterfaceHolder = new JsInterfaceHolder(webView);
      webLifeCycle = new WebLifeCycle(webView);
   }

   public static CommonBuilder with(Activity activity) {
      return new CommonBuilder(activity);
   }

   public static CommonBuilder with(Fragment fragment) {
      return new CommonBuilder(fragment.requireActivity());
   }

   public WebCreator getWebCreator() {
      return webCreator;
   }

   public IAgentWebSettings getAgentWebSettings() {
      return agentWebSettings;
   }

   public JsInterfaceHolder getJsInterfaceHolder() {
      return jsInterfaceHolder;
   }

   public WebLifeCycle getWebLifeCycle() {
      return webLifeCycle;
   }

   /** The one builder behind every step of the chain. */
   public static final class CommonBuilder {
      private final Activity activity;
      private ViewGroup parent;
      private ViewGroup.LayoutParams layoutParams;
      private WebView webView;
      private android.webkit.WebViewClient webViewClient;
      private android.webkit.WebChromeClient webChromeClient;
      private IAgentWebSettings settings;

      CommonBuilder(Activity activity) {
         this.activity = activity;
      }

      public CommonBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
         this.parent = parent;
         this.layoutParams = layoutParams;
         return this;
      }

      /** No progress indicator is drawn over the page. */
      public CommonBuilder closeIndicator() {
         return this;
      }

      /** The WebView to use; null makes a plain one. */
      public CommonBuilder setWebView(WebView webView) {
         this.webView = webView;
         return this;
      }

      public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
         this.webViewClient = webViewClient;
         return this;
      }

      public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
         this.webChromeClient = webChromeClient;
         return this;
      }

      public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
         this.settings = settings;
         return this;
      }

      public PreAgentWeb createAgentWeb() {
         return new PreAgentWeb(new AgentWeb(this));
      }
   }

   /** What createAgentWeb() hands back: ready() then get() give the AgentWeb. */
   public static final class PreAgentWeb {
      private final AgentWeb agentWeb;

      PreAgentWeb(AgentWeb agentWeb) {
         this.agentWeb = agentWeb;
      }

      public PreAgentWeb ready() {
         return this;
      }

      public AgentWeb get() {
         return agentWeb;
      }
   }
}
