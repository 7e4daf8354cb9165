// Stand-in for the phone's camera and the short-video recorder that films through it: a device,
// which this host does not have. It "records" by counting time on the main thread, reports the
// recorded length every 100 ms, and on stop (or at the maximum length) writes a small placeholder
// video file in the app's cache dir: an MP4 'ftyp' box, then a 'free' box naming the background
// music when one was set (the real recorder mixes that track into the video).
package com.norsatra.svod.yilimeng.camera

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream

class CameraRecorder(private val context: Context, private val maxMillis: Long) {

    interface Listener {
        fun onProgress(millis: Long)
        fun onComplete(path: String)
    }

    var listener: Listener? = null

    /** Background music file, or null for none. */
    var bgmPath: String? = null

    var isRecording = false
        private set

    private val handler = Handler(Looper.getMainLooper())
    private var startTime = 0L

    private val tick = object : Runnable {
        override fun run() {
            val millis = minOf(SystemClock.uptimeMillis() - startTime, maxMillis)
            listener?.onProgress(millis)
            if (millis >= maxMillis) stop() else handler.postDelayed(this, 100)
        }
    }

    fun start() {
        isRecording = true
        startTime = SystemClock.uptimeMillis()
        handler.post(tick)
    }

    fun stop() {
        if (!isRecording) return
        isRecording = false
        handler.removeCallbacks(tick)
        val file = File(context.cacheDir, "record_${System.currentTimeMillis()}.mp4")
        val music = (bgmPath ?: "").toByteArray()
        DataOutputStream(FileOutputStream(file)).use {
            it.writeInt(24)
            it.writeBytes("ftypmp42")
            it.writeInt(0)
            it.writeBytes("mp42isom")
            it.writeInt(8 + music.size)
            it.writeBytes("free")
            it.write(music)
        }
        listener?.onComplete(file.path)
    }

    fun release() {
        handler.removeCallbacks(tick)
        isRecording = false
        listener = null
    }
}
