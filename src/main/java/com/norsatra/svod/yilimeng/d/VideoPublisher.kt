package com.norsatra.svod.yilimeng.d

import android.app.Activity
import com.norsatra.svod.yilimeng.net.RetrofitClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * What a publish needs. The licence URL and key are only carried along; nothing here checks them.
 */
class PublishParams {
    var isVideo = false
    var licenseUrl: String? = null
    var licenseKey: String? = null
    /** The upload signature the server issued (getSignature). */
    var signature: String? = null
    /** The recorded video file. */
    var videoPath: String? = null
}

/** Outcome of a publish: code 0 on success, else an error code. */
class PublishEvent(
    val code: Int,
    val message: String? = null,
    /** The cloud's file id of the video. */
    val videoLink: String? = null,
    val coverUrl: String? = null,
    val videoUrl: String? = null
)

interface PublishCallback {
    fun onProgress(uploadBytes: Long, totalBytes: Long)
    fun onPublishComplete(event: PublishEvent?)
}

/**
 * Uploads the video to the server's cloud store (POST cloud/upload?signature=..., the file bytes
 * as the body) off the main thread, then reports on the main thread: onProgress, then
 * onPublishComplete with the answer's file id, cover URL and video URL.
 */
class VideoPublisher(private val activity: Activity) {

    /**
     * Results that arrive before setCallback is called are dropped.
     */
    private var callback: PublishCallback? = null

    fun setCallback(callback: PublishCallback) {
        this.callback = callback
    }

    fun publish(params: PublishParams) {
        // A null path becomes File(""). Reading it fails while sending, and the call ends in
        // onFailure.
        val file = File(params.videoPath ?: "")
        // baseUrl always ends with "/", so this gives "<server>/cloud/upload". HttpUrl.get throws
        // IllegalArgumentException on an address that is not http or https.
        val url = HttpUrl.get(RetrofitClient.baseUrl + "cloud/upload").newBuilder()
            .addQueryParameter("signature", params.signature ?: "")
            .build()
        val request = Request.Builder()
            .url(url)
            .post(RequestBody.create(MediaType.parse("application/octet-stream"), file))
            .build()
        // A new client for each publish, separate from RetrofitClient's, with OkHttp's default 10
        // s timeouts.
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                complete(PublishEvent(-1, e.message))
            }

            override fun onResponse(call: Call, response: Response) {
                // An answer that is not the expected JSON counts as a failed upload.
                val event = try {
                    // The HTTP status is not looked at; the JSON's code decides. A missing body
                    // makes !! throw, and that is caught below.
                    val json = JSONObject(response.body()!!.string())
                    // A missing code gives -1, and missing strings give "".
                    PublishEvent(json.optInt("code", -1), json.optString("message"), json.optString("fileId"),
                        json.optString("coverUrl"), json.optString("videoUrl"))
                } catch (e: Exception) {
                    PublishEvent(-1, e.message)
                }
                val length = file.length()
                // Progress is reported once, at the end, as the full length: a 5 MB file gives
                // onProgress(5242880, 5242880).
                activity.runOnUiThread { callback?.onProgress(length, length) }
                complete(event)
            }
        })
    }

    private fun complete(event: PublishEvent) {
        // The callback is read when the runnable runs, so one set in the meantime still gets the
        // result.
        activity.runOnUiThread { callback?.onPublishComplete(event) }
    }
}
