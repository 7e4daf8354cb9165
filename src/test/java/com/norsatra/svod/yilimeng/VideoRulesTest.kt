package com.norsatra.svod.yilimeng

import android.graphics.Bitmap
import android.os.Environment
import com.norsatra.svod.yilimeng.util.ImageUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Random

/** Rules the video detail screen rests on: the download folder, share thumbnails. */
class VideoRulesTest : VideoScreenTest() {

    @Test
    fun downloadsStayInTheirFolders() {
        // Saving a video whose title climbs out of TXUGC/video, or into the sibling video2, is refused.
        val session = login()
        val txugc = File(Environment.getExternalStorageDirectory(), "TXUGC")
        // With these folders present, the escaping names would really resolve outside.
        File(txugc, "video/MyVideo_").mkdirs()
        File(txugc, "video2").mkdirs()
        for (title in listOf("/../../x", "/../../video2/x")) {
            val id = api("video/publish", "appSessionId" to session, "group_id" to "1", "pro_id" to "101",
                "video_link" to "f1", "video_url" to server.address() + "media/video1.mp4",
                "video_title" to title)["data"].asJsonObject["video_id"].asString
            val a = open(id)
            waitFor("the detail") { a.text(R.id.tv_act_video_detail_video_content) == title }
            // Reset each round, so toastIs sees this save's toast and not the last round's.
            ShadowToast.reset()
            share(a, "保存视频")
            toastIs("保存失败")
        }
        // Only the two folders and nothing in video2, so neither title got a file written outside
        // TXUGC/video.
        assertEquals(listOf("video", "video2"), txugc.list()!!.sorted())
        assertEquals(0, File(txugc, "video2").list()!!.size)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun shareThumbnailsAreSqueezedUnder64K() {
        fun jpeg(b: Bitmap, q: Int) = ByteArrayOutputStream().also { b.compress(Bitmap.CompressFormat.JPEG, q, it) }.toByteArray()
        // A fixed seed gives the same noise, and so the same JPEG sizes, on every run.
        val random = Random(1)
        fun noise(side: Int) = Bitmap.createBitmap(IntArray(side * side) { random.nextInt() or (0xff shl 24) },
            side, side, Bitmap.Config.ARGB_8888)
        // Small: the first encoding is kept.
        val small = noise(60)
        assertArrayEquals(jpeg(small, 100), ImageUtils.bitmapToJpegBytes(small, false))
        // Larger: the first quality in 100, 90 ... 20 that fits 64 KB.
        val large = noise(300)
        // The quality is found with the same steps rather than written in, since the sizes rest on
        // the encoder.
        val fits = (100 downTo 20 step 10).first { jpeg(large, it).size <= 64 * 1024 }
        // The 300 px noise must exceed 64 KB at 100, or the stepping down is never exercised.
        assertTrue(fits < 100)
        assertArrayEquals(jpeg(large, fits), ImageUtils.bitmapToJpegBytes(large, false))
        // With needRecycle the same bytes, the bitmap recycled after them.
        assertArrayEquals(jpeg(large, fits), ImageUtils.bitmapToJpegBytes(large, true))
        assertTrue(large.isRecycled)
        // Too large at any quality: the encoding at 20, the last one tried.
        val huge = noise(1000)
        // Over 64 KB (65536 bytes) even at quality 20, so the fallback is really reached.
        assertTrue(jpeg(huge, 20).size > 64 * 1024)
        assertArrayEquals(jpeg(huge, 20), ImageUtils.bitmapToJpegBytes(huge, false))
    }
}
