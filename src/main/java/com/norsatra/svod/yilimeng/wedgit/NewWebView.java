/*
 * Hosts a WebView built by AgentWeb inside this LinearLayout, filling it, and gives the app page
 * loading, back navigation, lifecycle calls and close and error callbacks. Call one of the init
 * methods first: every other method reaches the WebView through agentWeb and does nothing while it
 * is null. Each constructor creates a chrome client and a web client that hold a reference back to
 * this view. Through the static accessors they write titleError, networkError and cookies. A load
 * goes like this: loadUrl syncs cookies, the clients flag errors, and onPageFinished reports both
 * flags to the ErrorListener and stores the page's cookies for the next load.
 */
package com.norsatra.svod.yilimeng.wedgit;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norsatra.svod.yilimeng.core.AndroidJs;
import com.norsatra.svod.yilimeng.core.CloseListener;
import com.norsatra.svod.yilimeng.core.ErrorListener;
import com.norsatra.svod.yilimeng.util.LogUtil;
import com.norsatra.svod.yilimeng.util.SpHelper;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.JsInterfaceHolder;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebCreator;
import com.just.agentweb.WebLifeCycle;
import com.just.agentweb.WebViewClient;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class NewWebView extends LinearLayout {
   /**
    * Created in the constructors so both init methods can pass the same client instance to the
    * AgentWeb builder.
    */
   private final WebViewClient webClient;
   /**
    * Stays null until initWithActivity or initWithFragment runs, so calls made before that are
    * silently skipped.
    */
   private AgentWeb agentWeb;
   /**
    * Set to true by the chrome client (an error title below API 23) or the web client (a
    * main-frame HTTP error); only clearContent sets it back to false.
    */
   private boolean titleError;
   /**
    * Set to true when a load fails with a host-lookup, connect or timeout error; only clearContent
    * clears it.
    */
   private boolean networkError;
   /**
    * Never null: starts as "" and onPageFinished stores "" when the page has no cookies. An empty
    * value makes the next load fall back to the cookie from SpHelper.
    */
   private String cookies;
   private final WebChromeClient chromeClient;
   private CloseListener closeListener;
   private ErrorListener errorListener;

   /**
    * Works like loadUrl but sends extra request headers. The web client reaches it through
    * loadUrlForView for the payment host.
    */
   private void loadUrlWithHeaders(String url, Map<String, String> headers) {
      LogUtil.log("NewWebView", "loadUrl:" + url);
      // Uses the cookies captured by the last onPageFinished, or the stored SpHelper cookie when
      // none were captured. A length check is used, so cookies must not be null.
      AgentWebConfig.syncCookie(url, this.cookies.length() == 0?SpHelper.getCookie():this.cookies);
      AgentWeb web = this.agentWeb;
      if(web != null) {
         WebCreator creator = web.getWebCreator();
         if(creator != null) {
            WebView webView = creator.getWebView();
            if(webView != null) {
               webView.loadUrl(url, headers);
            }
         }
      }

   }

   /**
    * These static accessors let the two client classes in this package read and change this view's
    * private state; each one takes the view explicitly.
    */
   public static final void setNetworkError(NewWebView view, boolean networkError) {
      view.networkError = networkError;
   }

   public static final boolean getTitleError(NewWebView view) {
      return view.titleError;
   }

   public static final AgentWeb getAgentWeb(NewWebView view) {
      return view.agentWeb;
   }

   public static final boolean getNetworkError(NewWebView view) {
      return view.networkError;
   }

   public static final void setCookies(NewWebView view, String cookies) {
      view.cookies = cookies;
   }

   public static final ErrorListener getErrorListener(NewWebView view) {
      return view.errorListener;
   }

   /**
    * Entry point for NewWebViewWebClient into the private header-carrying load.
    */
   public static final void loadUrlForView(NewWebView view, String url, Map<String, String> headers) {
      view.loadUrlWithHeaders(url, headers);
   }

   public static final void setTitleError(NewWebView view, boolean titleError) {
      view.titleError = titleError;
   }

   /**
    * Every constructor sets cookies to "" and binds fresh chrome and web clients to this view. No
    * WebView exists until an init method is called.
    */
   public NewWebView(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      this.cookies = "";
      this.chromeClient = new NewWebViewChromeClient(this);
      this.webClient = new NewWebViewWebClient(this);
   }

   /**
    * This and the next two overloads reject a null attrs, while the one-argument form needs none.
    */
   public NewWebView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(attrs, "attrs");
      this.cookies = "";
      this.chromeClient = new NewWebViewChromeClient(this);
      this.webClient = new NewWebViewWebClient(this);
   }

   public NewWebView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(attrs, "attrs");
      this.cookies = "";
      this.chromeClient = new NewWebViewChromeClient(this);
      this.webClient = new NewWebViewWebClient(this);
   }

   public NewWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(attrs, "attrs");
      this.cookies = "";
      this.chromeClient = new NewWebViewChromeClient(this);
      this.webClient = new NewWebViewWebClient(this);
   }

   /**
    * Builds the AgentWeb inside this layout, tags the user agent, registers the AndroidJs bridge
    * and starts on a software layer. If attachView is false, the bridge gets null instead of this
    * view.
    */
   public final void initWithActivity(Activity context, boolean attachView) {
      AgentWeb.CommonBuilder builder;
      Intrinsics.checkNotNullParameter(context, "context");
      int sdkInt = Build.VERSION.SDK_INT;
      // API 21 and 22 use the custom WebView and settings
      if(Build.VERSION_CODES.LOLLIPOP <= sdkInt && Build.VERSION_CODES.LOLLIPOP_MR1 >= sdkInt) {
         builder = AgentWeb.with(context).setAgentWebParent(this, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).closeIndicator().setWebView(new CustomWebView(context)).setWebChromeClient(this.chromeClient).setWebViewClient(this.webClient).setAgentWebWebSettings(new DownloadWebSettings(context));
      } else {
         builder = AgentWeb.with(context).setAgentWebParent(this, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).closeIndicator().setWebChromeClient(this.chromeClient).setWebViewClient(this.webClient).setAgentWebWebSettings(new AgentWebSettingsImpl());
      }

      // ready().get() returns the instance without loading a page, so loadUrl must follow.
      this.agentWeb = builder.createAgentWeb().ready().get();
      AgentWeb web = this.agentWeb;
      // The agent is read first so it can be written back with the marker appended.
      String userAgent = null;
      if(web != null) {
         IAgentWebSettings agentSettings = web.getAgentWebSettings();
         if(agentSettings != null) {
            WebSettings settings = agentSettings.getWebSettings();
            if(settings != null) {
               userAgent = settings.getUserAgentString();
            }
         }
      }

      web = this.agentWeb;
      if(web != null) {
         IAgentWebSettings agentSettings = web.getAgentWebSettings();
         if(agentSettings != null) {
            WebSettings settings = agentSettings.getWebSettings();
            if(settings != null) {
               // The marker is concatenated directly, so an agent ending in "Safari/537.36"
               // becomes "Safari/537.36isappsvod app-framework-model-1".
               settings.setUserAgentString(userAgent + "isappsvod app-framework-model-1");
            }
         }
      }

      web = this.agentWeb;
      if(web != null) {
         // The bridge is exposed to page scripts under the name AndroidJs and receives the view's
         // context and the created WebView.
         JsInterfaceHolder jsHolder = web.getJsInterfaceHolder();
         if(jsHolder != null) {
            Context viewContext = this.getContext();
            Intrinsics.checkNotNullExpressionValue(viewContext, "this.context");
            AgentWeb current = this.agentWeb;
            WebView webView = null;
            if(current != null) {
               WebCreator creator = current.getWebCreator();
               if(creator != null) {
                  webView = creator.getWebView();
               }
            }

            NewWebView owner = attachView ? this : null;

            jsHolder.addJavaObject("AndroidJs", new AndroidJs(viewContext, webView, owner));
         }
      }

      web = this.agentWeb;
      if(web != null) {
         WebCreator creator = web.getWebCreator();
         if(creator != null) {
            WebView webView = creator.getWebView();
            if(webView != null) {
               // The WebView renders on a software layer while loading; the web client switches it
               // to a hardware layer in onPageFinished.
               webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
         }
      }
   }

   // The one-argument form: attachView defaults to false.
   public final void initWithFragment(Fragment context) {
      this.initWithFragment(context, false);
   }

   /**
    * Logs the URL, syncs cookies for it as loadUrlWithHeaders does, then loads it without extra
    * headers. The web client also routes ordinary links through here.
    */
   public final void loadUrl(String url) {
      Intrinsics.checkNotNullParameter(url, "url");
      LogUtil.log("NewWebView", "loadUrl:" + url);
      AgentWebConfig.syncCookie(url, this.cookies.length() == 0?SpHelper.getCookie():this.cookies);
      AgentWeb web = this.agentWeb;
      if(web != null) {
         WebCreator creator = web.getWebCreator();
         if(creator != null) {
            WebView webView = creator.getWebView();
            if(webView != null) {
               webView.loadUrl(url);
            }
         }
      }

   }

   /**
    * Same steps as initWithActivity, but the contexts come from the fragment.
    */
   public final void initWithFragment(Fragment context, boolean attachView) {
      AgentWeb.CommonBuilder builder;
      Intrinsics.checkNotNullParameter(context, "context");
      int sdkInt = Build.VERSION.SDK_INT;
      // API 21 and 22 use the custom WebView and settings
      if(Build.VERSION_CODES.LOLLIPOP <= sdkInt && Build.VERSION_CODES.LOLLIPOP_MR1 >= sdkInt) {
         AgentWeb.CommonBuilder baseBuilder = AgentWeb.with(context).setAgentWebParent(this, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).closeIndicator();
         // The fragment's context can be null when it is not attached; customWebView then stays
         // null and is passed to setWebView as null.
         Context fragmentContext = context.getContext();
         CustomWebView customWebView = null;
         if(fragmentContext != null) {
            customWebView = new CustomWebView(fragmentContext);
         }

         FragmentActivity fragmentActivity = context.getActivity();
         // DownloadWebSettings receives getActivity(), which is also null for a detached fragment.
         builder = baseBuilder.setWebView(customWebView).setWebChromeClient(this.chromeClient).setWebViewClient(this.webClient).setAgentWebWebSettings(new DownloadWebSettings(fragmentActivity));
      } else {
         builder = AgentWeb.with(context).setAgentWebParent(this, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).closeIndicator().setWebChromeClient(this.chromeClient).setWebViewClient(this.webClient).setAgentWebWebSettings(new AgentWebSettingsImpl());
      }

      this.agentWeb = builder.createAgentWeb().ready().get();
      AgentWeb web = this.agentWeb;
      String userAgent = null;
      if(web != null) {
         IAgentWebSettings agentSettings = web.getAgentWebSettings();
         if(agentSettings != null) {
            WebSettings settings = agentSettings.getWebSettings();
            if(settings != null) {
               userAgent = settings.getUserAgentString();
            }
         }
      }

      web = this.agentWeb;
      if(web != null) {
         IAgentWebSettings agentSettings = web.getAgentWebSettings();
         if(agentSettings != null) {
            WebSettings settings = agentSettings.getWebSettings();
            if(settings != null) {
               settings.setUserAgentString(userAgent + "isappsvod app-framework-model-1");
            }
         }
      }

      web = this.agentWeb;
      if(web != null) {
         JsInterfaceHolder jsHolder = web.getJsInterfaceHolder();
         if(jsHolder != null) {
            Context viewContext = this.getContext();
            Intrinsics.checkNotNullExpressionValue(viewContext, "this.context");
            AgentWeb current = this.agentWeb;
            WebView webView = null;
            if(current != null) {
               WebCreator creator = current.getWebCreator();
               if(creator != null) {
                  webView = creator.getWebView();
               }
            }

            NewWebView owner = attachView ? this : null;

            jsHolder.addJavaObject("AndroidJs", new AndroidJs(viewContext, webView, owner));
         }
      }

      web = this.agentWeb;
      if(web != null) {
         WebCreator creator = web.getWebCreator();
         if(creator != null) {
            WebView webView = creator.getWebView();
            if(webView != null) {
               webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
         }
      }
   }

   /**
    * Returns false when init has not run or the WebView has no history.
    */
   public final boolean canGoBack() {
      AgentWeb web = this.agentWeb;
      if(web != null) {
         WebCreator creator = web.getWebCreator();
         if(creator != null) {
            WebView webView = creator.getWebView();
            if(webView != null && webView.canGoBack()) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Forwards to the CloseListener, if one is set; without a listener nothing happens.
    * confirmClose below calls the listener's other method.
    */
   public final void requestClose() {
      CloseListener listener = this.closeListener;
      if(listener != null) {
         listener.onCloseRequested();
      }

   }

   /**
    * Hands destruction to AgentWeb's lifecycle. agentWeb is not cleared, so later calls still
    * reach the destroyed instance.
    */
   public final void destroyWeb() {
      AgentWeb web = this.agentWeb;
      if(web != null) {
         WebLifeCycle lifeCycle = web.getWebLifeCycle();
         if(lifeCycle != null) {
            lifeCycle.onDestroy();
         }
      }

   }

   /**
    * Does nothing if init has not run; callers can check canGoBack first.
    */
   public final void goBack() {
      AgentWeb web = this.agentWeb;
      if(web != null) {
         WebCreator creator = web.getWebCreator();
         if(creator != null) {
            WebView webView = creator.getWebView();
            if(webView != null) {
               webView.goBack();
            }
         }
      }

   }

   /**
    * Pauses through AgentWeb's lifecycle; this class has no matching resume method.
    */
   public final void pauseWeb() {
      AgentWeb web = this.agentWeb;
      if(web != null) {
         WebLifeCycle lifeCycle = web.getWebLifeCycle();
         if(lifeCycle != null) {
            lifeCycle.onPause();
         }
      }

   }

   /**
    * Both flags are reset before about:blank loads, so the onPageFinished for the blank page
    * reports false for both unless a new error arrives in between.
    */
   public final void clearContent() {
      this.titleError = false;
      this.networkError = false;
      AgentWeb web = this.agentWeb;
      if(web != null) {
         WebCreator creator = web.getWebCreator();
         if(creator != null) {
            WebView webView = creator.getWebView();
            if(webView != null) {
               webView.loadUrl("about:blank");
            }
         }
      }

   }

   public final void confirmClose() {
      CloseListener listener = this.closeListener;
      if(listener != null) {
         listener.onCloseConfirmed();
      }

   }

   /**
    * The listener must be non-null, so a listener can be replaced but never removed.
    */
   public final void setCloseListener(CloseListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.closeListener = listener;
   }

   public final void setErrorListener(ErrorListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.errorListener = listener;
   }
}
