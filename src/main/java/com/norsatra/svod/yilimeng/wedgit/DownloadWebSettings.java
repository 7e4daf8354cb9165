package com.norsatra.svod.yilimeng.wedgit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.IAgentWebSettings;

/**
 * AgentWeb's default settings, plus a download listener: a link the page offers as a download is
 * handed to the system (browser or download app) through the activity.
 */
public final class DownloadWebSettings extends AgentWebSettingsImpl {
   private final Activity activity;

   public DownloadWebSettings(Activity activity) {
      this.activity = activity;
   }

   @Override
   public IAgentWebSettings toSetting(WebView webView) {
      // Every download the page offers becomes an ACTION_VIEW of its URL alone; the user agent,
      // content disposition, mime type and length are not passed on.
      webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
         try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
         } catch (Exception e) {
            // no app on the phone takes the link: the download is left
         }
      });
      // The listener is set first, then AgentWeb's defaults are applied to the same view.
      return super.toSetting(webView);
   }
}
