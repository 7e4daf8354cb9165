/*
 * VideoScreenTest talks to the server directly: api posts form fields and parses the JSON reply.
 * Tests use it to log the seeded publisher in and to read a video's server record back after
 * acting in the UI. login also stores the session in SpHelper, so the app's later requests carry
 * it, and open builds VideoDetailActivity as HomeFragment would. VideoDetailTest drives the detail
 * screen through playback, likes, follows, comments, shares and refusals, and checks each change
 * both on screen and on the server.
 */
package com.norsatra.svod.yilimeng

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.norsatra.svod.yilimeng.act.VideoDetailActivity
import com.norsatra.svod.yilimeng.act.WebActivity
import com.norsatra.svod.yilimeng.util.SpHelper
import com.tencent.liteav.demo.play.SuperPlayerView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Helpers of the video tests: the server's API, and the detail screen as HomeFragment opens it. */
abstract class VideoScreenTest : AppTest() {

    /** Posts form fields to the server's api/[name] and returns its JSON answer. */
    fun api(name: String, vararg fields: Pair<String, String>): JsonObject {
        // Setting doOutput makes HttpURLConnection send a POST; the body is sent when outputStream
        // is written.
        val conn = URL(server.address() + "api/" + name).openConnection() as HttpURLConnection
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        conn.outputStream.use { out ->
            out.write(fields.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
        }
        // Reading inputStream throws for an HTTP error status, so a failing call fails the test
        // instead of returning JSON. The reader decodes as UTF-8.
        return JsonParser.parseString(conn.inputStream.reader().readText()).asJsonObject
    }

    /** Logs the seeded publisher in on the server and gives the app the session. */
    fun login(): String {
        // If the reply has no "sessionid", the lookup gives null and asString throws, so a failed
        // login stops the test here.
        val session = api("login", "op" to "password", "phone" to "13800000001",
            "country_code" to "+86", "password" to "123456")["sessionid"].asString
        SpHelper.setSessionId(session)
        return session
    }

    /**
     * The session is passed explicitly, so a test can read the record as any user, including with
     * "" as no session.
     */
    fun detail(session: String, id: String): JsonObject =
        api("video/detail", "appSessionId" to session, "video_id" to id)["data"].asJsonObject

    fun open(id: String): VideoDetailActivity {
        // The image URL follows the server's img/video<id>.png naming for the same id.
        val intent = Intent().putExtra("id", id).putExtra("videoImg", server.address() + "img/video$id.png")
        return Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().get()
    }

    fun VideoDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun toastIs(text: String) = waitFor("toast $text") { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Reads the latest popup recorded for the whole application, whichever activity showed it.
     */
    fun latestPopup(): PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /** Opens the share popup, taps the target named [name] and checks the popup closed. */
    fun share(a: VideoDetailActivity, name: String) {
        a.findViewById<View>(R.id.tv_act_video_detail_share).performClick()
        val popup = latestPopup()
        val grid = popup.contentView.findViewById<RecyclerView>(R.id.rv_pop_share)
        var item: View? = null
        // The grid's rows may not be bound yet, so this polls until a row with the label exists
        // and keeps it in item.
        waitFor("share target $name") {
            item = (0 until grid.childCount).map { grid.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tv_pop_share).text == name }
            item != null
        }
        item!!.performClick()
        // A tap on any target must close the share popup.
        assertFalse(popup.isShowing)
    }
}

/** The video detail screen (details, playback, likes, follows, comments, shares, product). */
class VideoDetailTest : VideoScreenTest() {

    @Test
    fun detailPlaysLikesFollowsAndOpensTheProduct() {
        // The session is kept so detail can read the server's copy of the like and follow flags.
        val session = login()
        val a = open("3")
        waitFor("the detail") { a.text(R.id.tv_act_video_detail_user_name) == "阿杰" }
        assertEquals("夏日防晒", a.text(R.id.tv_act_video_detail_video_content))
        assertEquals("防晒霜", a.text(R.id.tv_act_video_detail_good_name))
        assertEquals("¥79.00", a.text(R.id.tv_act_video_detail_good_price))
        assertEquals("5", a.text(R.id.tv_act_video_detail_like))
        assertEquals(a.getString(R.string.attention), a.text(R.id.tv_act_video_detail_attention))
        // The player plays once the watch call has been answered.
        val rv = a.findViewById<RecyclerView>(R.id.rv_act_video_detail)
        waitFor("playback") { rv.getChildAt(0)?.findViewById<SuperPlayerView>(R.id.spv)?.playState == 1 }

        val like = a.findViewById<TextView>(R.id.tv_act_video_detail_like)
        like.performClick()
        waitFor("the like") { like.text == "6" && like.isSelected }
        // Worked example: a like moves the count from 5 to 6 and sets "like" to "1" on the server;
        // the unlike moves it back to 5 and "0".
        assertEquals("6", detail(session, "3")["dianzan_count"].asString)
        assertEquals("1", detail(session, "3")["like"].asString)
        like.performClick()
        waitFor("the unlike") { like.text == "5" && !like.isSelected }
        assertEquals("5", detail(session, "3")["dianzan_count"].asString)
        assertEquals("0", detail(session, "3")["like"].asString)

        val follow = a.findViewById<TextView>(R.id.tv_act_video_detail_attention)
        follow.performClick()
        waitFor("the follow") { follow.text == a.getString(R.string.has_attention) }
        assertEquals("1", detail(session, "3")["atten"].asString)
        follow.performClick()
        waitFor("the unfollow") { follow.text == a.getString(R.string.attention) }
        assertEquals("0", detail(session, "3")["atten"].asString)

        // The product row opens WebActivity with product 103's page and the back flag set.
        a.findViewById<View>(R.id.v_act_video_detail_good).performClick()
        val web = nextScreen(a)
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals(server.address() + "product/103", web.getStringExtra("h5_url"))
        assertTrue(web.getBooleanExtra("show_back_tag", false))

        // The list holds the group's five videos with the opened one (the third) on screen; a
        // swipe to the next one loads and plays that video in the player on screen.
        waitFor("the group") { rv.adapter!!.itemCount == 5 }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Adapter position 2 is the third of the five videos, which is the one opened.
        assertEquals(2, rv.getChildAdapterPosition(rv.getChildAt(0)))
        assertEquals(1, rv.getChildAt(0).findViewById<SuperPlayerView>(R.id.spv).playState)
        // Scrolling to position 3 brings up the fourth video. Its top at 0 shows it snapped to a
        // full page before playback is awaited.
        rv.smoothScrollToPosition(3)
        waitFor("the next video") { a.text(R.id.tv_act_video_detail_video_content) == "周末面膜时间" }
        val next = rv.layoutManager!!.findViewByPosition(3)!!
        assertEquals(0, next.top)
        waitFor("its playback") { next.findViewById<SuperPlayerView>(R.id.spv).playState == 1 }
        // Still 5 after the swipe: moving through the group appends nothing.
        assertEquals(5, rv.adapter!!.itemCount)
    }

    @Test
    fun commentsAreListedAndSent() {
        val session = login()
        val a = open("1")
        // Video 1 starts with 2 comments on the server.
        waitFor("the comments") { a.text(R.id.tv_act_video_detail_comment) == "2" }
        a.findViewById<View>(R.id.tv_act_video_detail_comment).performClick()
        val pop = latestPopup().contentView
        assertTrue(latestPopup().isShowing)
        assertEquals("2条评论", pop.findViewById<TextView>(R.id.tv_pop_comment_title).text)
        val list = pop.findViewById<RecyclerView>(R.id.rv_pop_comment_list)
        waitFor("the comment rows") { list.childCount == 2 }
        assertEquals("精华好用吗？", list.getChildAt(0).findViewById<TextView>(R.id.tv_rv_item_comment_content).text)

        // An empty comment is refused before any request (no loading dialog).
        pop.findViewById<View>(R.id.tv_pop_comment_send).performClick()
        // The loading dialog is not showing, so the empty-comment check happened without a
        // request, and the server count stays 2.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        toastIs("请输入评论内容")
        assertEquals("2", detail(session, "1")["commit_count"].asString)

        pop.findViewById<EditText>(R.id.et_pop_comment_input).setText("好看")
        pop.findViewById<View>(R.id.tv_pop_comment_send).performClick()
        toastIs("评论成功")
        // A sent comment raises the count from 2 to 3 on screen and on the server, and the input
        // is cleared.
        waitFor("the new count") { a.text(R.id.tv_act_video_detail_comment) == "3" }
        assertEquals("", pop.findViewById<EditText>(R.id.et_pop_comment_input).text.toString())
        assertEquals("3", detail(session, "1")["commit_count"].asString)

        // Next time the screen opens, the sent comment is listed first.
        val b = open("1")
        b.findViewById<View>(R.id.et_act_video_detail_comment).performClick()
        val rows = latestPopup().contentView.findViewById<RecyclerView>(R.id.rv_pop_comment_list)
        waitFor("the sent comment") {
            rows.getChildAt(0)?.findViewById<TextView>(R.id.tv_rv_item_comment_content)?.text == "好看"
        }
        assertEquals("小美", rows.getChildAt(0).findViewById<TextView>(R.id.tv_rv_item_comment_user_name).text)
    }

    @Test
    fun shareTargets() {
        val session = login()
        val a = open("4")
        waitFor("the detail") { a.text(R.id.tv_act_video_detail_video_content) == "周末面膜时间" }
        val shareUrl = server.address() + "share?video_id=4&source=1"

        // WeChat, the real SDK. With no WeChat app to take its intent, nothing opens and the screen stays.
        shadowOf(a.application).checkActivities(true)
        share(a, "微信")
        assertNull(shadowOf(a).nextStartedActivity)
        assertFalse(a.isFinishing)
        // With one, session and timeline send the page to WeChat's entry screen in their scene.
        shadowOf(a.application).checkActivities(false)
        // Scene 0 is sent for the first target and 1 for the second. Both send the same page URL,
        // title and a thumbnail of 1 to 65536 bytes.
        for ((name, scene) in listOf("微信" to 0, "朋友圈" to 1)) {
            share(a, name)
            val wx = nextScreen(a)
            assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", wx.component?.className)
            assertEquals(scene, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1))
            assertEquals(shareUrl, wx.getStringExtra("_wxwebpageobject_webpageUrl"))
            assertEquals("周末面膜时间", wx.getStringExtra("_wxobject_title"))
            assertTrue(wx.getByteArrayExtra("_wxobject_thumbdata")!!.size in 1..65536)
        }
        // These shares are not counted by the server; only the QQ share below is.
        assertEquals("0", detail(session, "4")["share_count"].asString)

        // QQ: the completed share is reported and counted by the server.
        share(a, "QQ")
        waitFor("the share count") { detail(session, "4")["share_count"].asString == "1" }

        share(a, "复制链接")
        toastIs("链接已复制到剪贴板")
        // The link is stored as a URI item, not as text, so it is read back through uri.
        val clip = (a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(shareUrl, clip.getItemAt(0).uri.toString())

        // Save: the video is downloaded into the TXUGC/video folder.
        share(a, "保存视频")
        toastIs("保存成功")
        // Exactly one saved file must match the name pattern, and its bytes must equal the
        // server's media file.
        val saved = File(Environment.getExternalStorageDirectory(), "TXUGC/video").listFiles()!!
            .single { it.name.startsWith("MyVideo_周末面膜时间_") && it.name.endsWith(".mp4") }
        assertArrayEquals(URL(server.address() + "media/video4.mp4").readBytes(), saved.readBytes())
    }

    @Test
    fun refusalsLeaveTheScreenAsItWas() {
        // An unknown video: the server's message, nothing plays.
        login()
        // Video 999 does not exist on the server, so only its message is shown.
        val gone = open("999")
        toastIs("视频不存在")
        val spv = gone.findViewById<RecyclerView>(R.id.rv_act_video_detail).getChildAt(0)
            ?.findViewById<SuperPlayerView>(R.id.spv)
        // The list may have no row at all, so a missing player counts as state 0.
        assertEquals(0, spv?.playState ?: 0)

        // Without a session the like and the follow are refused and the labels stay.
        SpHelper.setSessionId("")
        val a = open("2")
        waitFor("the detail") { a.text(R.id.tv_act_video_detail_like) == "8" }
        val like = a.findViewById<TextView>(R.id.tv_act_video_detail_like)
        ShadowToast.reset()
        like.performClick()
        toastIs("请先登录")
        assertEquals("8", like.text)
        assertFalse(like.isSelected)
        val follow = a.findViewById<TextView>(R.id.tv_act_video_detail_attention)
        ShadowToast.reset()
        follow.performClick()
        toastIs("请先登录")
        assertEquals(a.getString(R.string.attention), follow.text)
        // Read back with no session: the server's like count is still 8, so the refused like
        // changed nothing.
        assertEquals("8", detail("", "2")["dianzan_count"].asString)
    }
}
