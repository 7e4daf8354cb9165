/*
 * Exposes native actions to the page running in a WebView: logging out, sharing to WeChat or QQ,
 * closing a popup web view and clearing Glide's image caches. Each public method is marked as a
 * JavaScript interface, so the page calls it on the WebView's bridge thread rather than on the
 * main thread. share parses the page's JSON, optionally downloads a thumbnail, then hands the
 * result to shareContent. shareContent reports back by running the page's appShareResult function
 * through loadUrl on the same webView.
 */
package com.norsatra.svod.yilimeng.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.bumptech.glide.Glide
import com.norsatra.svod.yilimeng.R
import com.norsatra.svod.yilimeng.act.LoginActivity
import com.norsatra.svod.yilimeng.util.ActivityStack
import com.norsatra.svod.yilimeng.util.ImageUtils
import com.norsatra.svod.yilimeng.util.SpHelper
import com.norsatra.svod.yilimeng.util.launchAsync
import com.norsatra.svod.yilimeng.wedgit.NewWebView
import com.tencent.connect.share.QQShare
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * webView receives share results and may be null, in which case results are dropped; newWebView is
 * only needed for the two popup-closing calls and defaults to null.
 */
class AndroidJs(
    val context: Context,
    val webView: WebView?,
    private val newWebView: NewWebView? = null
) {

    /**
     * The className argument is not read. The session id and cookie are blanked before
     * LoginActivity starts, so the new screen begins with no stored session.
     */
    @JavascriptInterface
    fun loginExit(className: String?) {
        // Called here on the bridge thread, so clearCache skips the memory clear and clears only
        // the disk cache, synchronously, before the login screen opens.
        clearCache()
        SpHelper.setSessionId("")
        SpHelper.setCookie("")
        context.startActivity(Intent(context, LoginActivity::class.java))
        ActivityStack.isOnlyActivity("LoginActivity")

    }

    @JavascriptInterface
    fun share(json: String) {
        val jsonObject = JSONObject(json)
        // A missing type falls back to 1, a WeChat friend share; any value other than 1, 2 or 3
        // makes shareContent do nothing. Missing string fields come back as empty strings from
        // optString.
        val type = jsonObject.optInt("type", 1)
        val app_share_url = jsonObject.optString("app_share_url")
        val app_share_title = jsonObject.optString("app_share_title")
        val app_imgUrl = jsonObject.optString("app_imgUrl")
        val app_desc = jsonObject.optString("app_desc")
        // Without an image URL the share goes out with no thumbnail, posted to the main thread (the
        // page calls here on its bridge thread, and the web view answers only on the main one).
        if (app_imgUrl.isNotEmpty()) {
            // Download the thumbnail in the background, then share with it
            launchAsync({ ImageUtils.downloadBitmap(app_imgUrl) }, { bitmap ->
                shareContent(type, app_share_url, app_share_title, app_imgUrl, app_desc, bitmap)
            })
        } else {
            Handler(Looper.getMainLooper()).post { shareContent(type, app_share_url, app_share_title, app_imgUrl, app_desc, null) }
        }
    }

    private fun shareContent(
        type: Int,
        app_share_url: String,
        app_share_title: String,
        app_imgUrl: String,
        app_desc: String,
        bitmap: Bitmap?
    ) {
        // The two WeChat branches differ only in scene. QQ gets the image URL itself, while WeChat
        // gets the downloaded bitmap as JPEG bytes.
        when (type) {
            //好友
            1 -> {
                val webpage = WXWebpageObject()
                webpage.webpageUrl = app_share_url
                val msg = WXMediaMessage(webpage)
                msg.title = app_share_title
                msg.description =
                    if (app_desc.isNullOrEmpty()) context.getString(R.string.share_content) else app_desc
                if (bitmap != null) {
                    val thumbData = ImageUtils.bitmapToJpegBytes(bitmap, false)
                    msg.thumbData = thumbData
                }
                val req: SendMessageToWX.Req = SendMessageToWX.Req()
                // Title, ".webpage" and the current millisecond time form the transaction, for
                // example "Hi" shared at 1000 ms gives "Hi.webpage1000", so each request gets a
                // distinct id.
                req.transaction = app_share_title + ".webpage" + System.currentTimeMillis()
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneSession
                val wxApi: IWXAPI = WXAPIFactory.createWXAPI(
                    context,
                    "wx0bc7ea044fd66918",
                    false
                )
                wxApi.sendReq(req)
                // 'true' is reported as soon as sendReq returns; this branch does not wait for
                // WeChat's answer.
                webView?.loadUrl("javascript:appShareResult('true')")
            }

            //朋友圈
            2 -> {
                val webpage = WXWebpageObject()
                webpage.webpageUrl = app_share_url
                val msg = WXMediaMessage(webpage)
                msg.title = app_share_title
                msg.description =
                    if (app_desc.isNullOrEmpty()) context.getString(R.string.share_content) else app_desc
                if (bitmap != null) {
                    val thumbData = ImageUtils.bitmapToJpegBytes(bitmap, false)
                    msg.thumbData = thumbData
                }
                val req: SendMessageToWX.Req = SendMessageToWX.Req()
                req.transaction = app_share_title + ".webpage" + System.currentTimeMillis()
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneTimeline
                val wxApi: IWXAPI = WXAPIFactory.createWXAPI(
                    context,
                    "wx0bc7ea044fd66918",
                    false
                )
                wxApi.sendReq(req)
                webView?.loadUrl("javascript:appShareResult('true')")
            }

            //QQ
            3 -> {
                try {
                    val qqApi: Tencent = Tencent.createInstance(
                        "1110438900",
                        context
                    )
                    val params: Bundle = Bundle()
                    params.putInt(
                        QQShare.SHARE_TO_QQ_KEY_TYPE,
                        QQShare.SHARE_TO_QQ_TYPE_DEFAULT
                    )
                    params.putString(QQShare.SHARE_TO_QQ_TITLE, app_share_title)
                    params.putString(
                        QQShare.SHARE_TO_QQ_SUMMARY,
                        if (app_desc.isNullOrEmpty()) context.getString(R.string.share_content) else app_desc
                    )
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, app_share_url)
                    // Unlike the WeChat branches, QQ is handed the URL, not the downloaded bitmap,
                    // and the image key is left out entirely when the URL is empty.
                    if (app_imgUrl.isNotEmpty()) {
                        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, app_imgUrl)
                    }
                    params.putString(
                        QQShare.SHARE_TO_QQ_APP_NAME,
                        context.getString(R.string.app_name)
                    )
                    // If context is not an Activity, this cast throws, the catch below prints it,
                    // and the page receives no appShareResult call.
                    qqApi.shareToQQ(context as Activity, params, object : IUiListener {
                        override fun onComplete(response: Any?) {
                            webView?.loadUrl("javascript:appShareResult('true')")
                        }

                        override fun onError(error: UiError?) {
                            // A null UiError sends the text 'null' to the page.
                            webView?.loadUrl("javascript:appShareResult('" + error?.errorMessage + "')")
                        }

                        override fun onCancel() {
                            webView?.loadUrl("javascript:appShareResult('cancel')")
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    @JavascriptInterface
    fun hidePopupView() {
        // Does nothing when no NewWebView was passed to the constructor.
        newWebView?.requestClose()
    }

    @JavascriptInterface
    fun gotoNewView() {
        newWebView?.confirmClose()
    }

    @JavascriptInterface
    fun clearCache() {
        try {
            // Glide clears its memory cache only on the main thread and its disk cache only off
            // it, so the thread decides which clears run. Off the main thread, only the disk cache
            // is cleared, inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory()
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // On the main thread the disk clear is moved to a background coroutine, so this
                // method returns before the disk cache is empty.
                GlobalScope.launch {
                    Glide.get(context).clearDiskCache()
                }
            } else {
                Glide.get(context).clearDiskCache()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
