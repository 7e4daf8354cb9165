/*
 * Web client for NewWebView that routes every navigation, records load errors and reports them
 * when a page finishes. shouldOverrideUrlLoading always returns true, so the WebView never
 * navigates on its own. Two payment-app scheme prefixes, and on API 24 and up any URL containing
 * both "platformapi" and "startApp", are sent to an external activity. The payment host is
 * reloaded with a Referer header, and every other URL goes through NewWebView.loadUrl so cookies
 * are synced first. Error callbacks set titleError and networkError on the owner; onPageFinished
 * passes both flags to the ErrorListener, switches to a hardware layer and saves the page's
 * cookies.
 */
package com.norsatra.svod.yilimeng.wedgit;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.norsatra.svod.yilimeng.core.ErrorListener;
import com.norsatra.svod.yilimeng.util.LogUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebCreator;
import com.just.agentweb.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class NewWebViewWebClient extends WebViewClient {
   final NewWebView owner;

   NewWebViewWebClient(NewWebView owner) {
      this.owner = owner;
   }

   @Override
   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
   }

   /**
    * The request-based callback converts the URL to a string and delegates, so both callback forms
    * share one set of routing rules.
    */
   @Override
   public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(request, "request");
      String url = request.getUrl().toString();
      Intrinsics.checkNotNullExpressionValue(url, "request.url.toString()");
      return this.shouldOverrideUrlLoading(view, url);
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(url, "url");
      LogUtil.log("NewWebView", "shouldOverrideUrl:" + url);
      // URLs with either payment scheme prefix skip to the else branch and always open externally.
      if(!url.startsWith("alipays://platformapi/startApp") && !url.startsWith("weixin://wap/pay")) {
         // From API 24 on, a URL that contains both substrings anywhere, not only as a prefix, is
         // also sent out as an intent.
         if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains("platformapi") && url.contains("startApp")) {
            try {
               Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
               // The intent is marked BROWSABLE and its component and selector are cleared, so it
               // resolves like an ordinary link and does not start a component named in the URL.
               intent.addCategory(Intent.CATEGORY_BROWSABLE);
               intent.setComponent(null);
               intent.setSelector(null);
               this.owner.getContext().startActivity(intent);
            } catch (Exception e) {
            }

            // Returns true even when parsing or launching threw, so the WebView stays on the
            // current page.
            return true;
         }

         // Only URLs containing the payment host get the Referer header; the load still syncs
         // cookies first.
         if(url.contains("wx.tenpay.com")) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", "https://pay.example/");
            NewWebView.loadUrlForView(this.owner, url, headers);
         } else {
            // Routing through owner.loadUrl instead of returning false makes the cookie sync run
            // before every in-page navigation.
            this.owner.loadUrl(url);
         }

         return true;
      } else {
         try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            this.owner.getContext().startActivity(intent);
         } catch (Exception e) {
         }

         return true;
      }
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      // The flags reported here stay true from earlier loads until clearContent resets them.
      ErrorListener listener = NewWebView.getErrorListener(this.owner);
      if(listener != null) {
         listener.onLoadFinished(NewWebView.getTitleError(this.owner), NewWebView.getNetworkError(this.owner));
      }

      AgentWeb web = NewWebView.getAgentWeb(this.owner);
      if(web != null) {
         WebCreator creator = web.getWebCreator();
         if(creator != null) {
            WebView webView = creator.getWebView();
            if(webView != null) {
               // This replaces the software layer that the init methods set for loading.
               webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
         }
      }

      // null when no cookies are stored for the page; kept as "" since the next load reads its length
      String pageCookies = AgentWebConfig.getCookiesByUrl(url);
      NewWebView.setCookies(this.owner, pageCookies == null ? "" : pageCookies);
   }

   @Override
   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Any certificate error cancels the load, so the page does not show.
      if(handler != null) {
         handler.cancel();
      }

   }

   // From API 23 an HTTP error of the page itself (404, 500 ...) comes here, no longer in the title
   @Override
   public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
      // HTTP errors on subresources such as images or scripts are ignored; only the page itself
      // sets titleError.
      if(request.isForMainFrame()) {
         NewWebView.setTitleError(this.owner, true);
      }

   }

   @Override
   public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      Intrinsics.checkNotNullParameter(request, "request");
      Intrinsics.checkNotNullParameter(error, "error");
      int code = error.getErrorCode();
      // host lookup, connect and timeout failures count as network errors
      if(code == ERROR_HOST_LOOKUP || code == ERROR_CONNECT || code == ERROR_TIMEOUT) {
         NewWebView.setNetworkError(this.owner, true);
      }

      // Errors of the main frame are passed on to the four-argument onReceivedError.
      if(request.isForMainFrame()) {
         int errorCode = error.getErrorCode();
         String description = error.getDescription().toString();
         String failingUrl = request.getUrl().toString();
         this.onReceivedError(view, errorCode, description, failingUrl);
      }

   }
}
