/*
 * Robolectric tests for the record, music-picker, related-product and publish-success screens, run
 * against the test server that PublishTestBase provides. The offline helper points the
 * "server.address" system property at a local port where nothing listens, so the app's requests
 * made inside it fail, and then restores the real address. Most steps poll with waitFor because
 * request answers arrive asynchronously. Results are checked in the views and also on the server,
 * through groupTitles, shares or the server's private data field. Several tests depend on which
 * phone number logIn used before the screens were built.
 */
package com.norsatra.svod.yilimeng

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.norsatra.svod.yilimeng.act.ChoseMusicActivity
import com.norsatra.svod.yilimeng.act.ChoseRelateGoodActivity
import com.norsatra.svod.yilimeng.act.PublishSuccessActivity
import com.norsatra.svod.yilimeng.act.RecordViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket
import java.time.Duration

class PublishRulesTest : PublishTestBase() {

    /**
     * Compares only the latest toast, so a toast already showing the same text satisfies it at
     * once; tests call ShadowToast.reset() before they expect a repeat.
     */
    private fun waitForToast(text: String) = waitFor("the toast $text") { ShadowToast.getTextOfLatestToast() == text }

    /** Runs [block] with the app pointed at an address where no server listens. */
    private fun <T> offline(block: () -> T): T {
        // ServerSocket(0) binds a free ephemeral port and use closes it at once, so the URL
        // normally names a port with no listener and requests fail instead of reaching the server.
        System.setProperty("server.address", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        try {
            return block()
        } finally {
            // The finally block restores the real address even when block throws, so a failed wait
            // inside offline does not leave later steps or tests offline.
            System.setProperty("server.address", server.address())
        }
    }

    /** Waits until the loading dialog a request showed is gone. */
    private fun settle() = waitFor("the request") { ShadowDialog.getLatestDialog()?.isShowing != true }

    /** Scrolls [list] to its end, which asks for the next page. */
    private fun Activity.loadMore(list: Int) = findViewById<RecyclerView>(list).run { scrollBy(0, -50); scrollBy(0, 10_000) }

    /**
     * Uses the account that the server refuses publishing to. A denied permission answer stops at
     * the failure toast, and a granted one stops at the server's refusal; neither path may start
     * RecordViewActivity.
     */
    @Test
    fun recordNeedsPermissionsAndTheRightToPublish() {
        logIn("13900000002", "654321")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the feed") { main.findViewById<View>(R.id.iv_fragment_home_video) != null }
        val button = main.findViewById<View>(R.id.iv_fragment_home_video)
        // Each call clicks the record button, reads the permission request that click made, and
        // answers every requested permission with the same result, so all four are granted or all
        // four are denied together.
        fun answer(result: Int) {
            button.performClick()
            val ask = shadowOf(main).lastRequestedPermission
            assertEquals(setOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO), ask.requestedPermissions.toSet())
            // IntArray(size) { result } gives one entry per requested permission, which
            // onRequestPermissionsResult expects.
            main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(ask.requestedPermissions.size) { result })
        }
        answer(PackageManager.PERMISSION_DENIED)
        assertEquals(main.getString(R.string.get_permission_failed), ShadowToast.getTextOfLatestToast())
        answer(PackageManager.PERMISSION_GRANTED)
        // The grant leads to a server request, so the refusal toast is awaited rather than
        // asserted at once.
        waitForToast("暂无权限发布视频")
        // A refusal ends there: it asks the server nothing, so no second answer toasts.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Two toasts: one from the denial and one from the refusal after the grant.
        assertEquals(2, ShadowToast.shownToastCount())
        ShadowToast.reset()
        // After the reset the same click is repeated with grantAll in effect; it must still end at
        // the refusal toast.
        grantAll()
        button.performClick()
        waitForToast("暂无权限发布视频")
        // generateSequence drains nextStartedActivity until it returns null, so every started
        // intent is checked, not only the last one.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == RecordViewActivity::class.java.name })
    }

    @Test
    fun recordTakesAndMusicResults() {
        val rec = Robolectric.buildActivity(RecordViewActivity::class.java).setup().get()
        val button = rec.findViewById<View>(R.id.iv_act_record_video_record_video)
        val complete = rec.findViewById<View>(R.id.iv_act_record_video_complete)
        button.performClick()
        // Advancing the main looper by 16 seconds runs past the 15-second cap, so the take's own
        // timer ends it without a stop click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        // The take stops by itself at the maximum length.
        assertEquals(15_000, rec.findViewById<ProgressBar>(R.id.pb_act_record_video).progress)
        assertEquals(View.VISIBLE, complete.visibility)
        // After the automatic stop, one click hides the complete button and the next click shows
        // it again.
        button.performClick()
        assertEquals(View.INVISIBLE, complete.visibility)
        button.performClick()
        assertEquals(View.VISIBLE, complete.visibility)
        // A failed download ("") or a cancelled pick leaves the music as it was.
        val music = rec.findViewById<TextView>(R.id.tv_act_edit_video_chose_music)
        val label = music.text.toString()
        music.performClick()
        // Both results are delivered against the same pick intent, so each reaches
        // onActivityResult with the request code the music click used.
        val pick = shadowOf(rec).nextStartedActivityForResult.intent
        // One result is RESULT_OK with an empty path and the other is RESULT_CANCELED with a
        // non-empty path; the label must survive both.
        shadowOf(rec).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("music", ""))
        shadowOf(rec).receiveResult(pick, Activity.RESULT_CANCELED, Intent().putExtra("music", "/music/x"))
        assertEquals(label, music.text.toString())
        rec.findViewById<View>(R.id.iv_act_record_video_back).performClick()
        assertTrue(rec.isFinishing)
    }

    @Test
    fun musicListNetworkErrors() {
        val list = R.id.rv_act_chose_music_recommend
        // Only the building and the first requests happen offline; the returned activity keeps
        // using the restored address, which the refresh below depends on.
        val act = offline {
            Robolectric.buildActivity(ChoseMusicActivity::class.java).setup().get().also {
                waitFor("the error view") { it.findViewById<View>(R.id.ll_net_error).visibility == View.VISIBLE }
            }
        }
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast())
        act.findViewById<View>(R.id.tv_act_refresh).performClick()
        // Refresh retries against the live server; the first page holds 4 tracks in the server's
        // data.
        waitFor("the tracks") { act.count(list) == 4 }
        assertEquals(View.INVISIBLE, act.findViewById<View>(R.id.ll_net_error).visibility)
        // A failed later page keeps the rows and the page number.
        ShadowToast.reset()
        offline {
            act.loadMore(list)
            waitForToast("网络异常")
        }
        assertEquals(4, act.count(list))
        act.loadMore(list)
        // 7 = 4 + 3: the retry after the failed page loads the second page, not a later one.
        waitFor("the second page") { act.count(list) == 7 }
        // A failed first page shows the empty view.
        offline {
            // Tapping tab 1 loads that group's first page while offline, so it fails.
            act.row(R.id.rv_act_chose_music_tab, 1).performClick()
            waitFor("the empty view") { act.findViewById<View>(R.id.tv_chose_music_empty).visibility == View.VISIBLE }
        }
        // The list is GONE while the empty view is VISIBLE.
        assertEquals(View.GONE, act.findViewById<View>(list).visibility)
        // A server with no music groups: no tabs, and the loading dialog closes.
        val data = server.javaClass.getDeclaredField("data").apply { isAccessible = true }.get(server) as JsonObject
        val groups = data.get("music_groups")
        data.add("music_groups", JsonArray())
        try {
            val none = Robolectric.buildActivity(ChoseMusicActivity::class.java).setup().get()
            // settle waits for the loading dialog to close, which this case is checking, before
            // the tab count is read.
            settle()
            assertEquals(0, none.count(R.id.rv_act_chose_music_tab))
        } finally {
            // Restored in finally so later tests see the original groups even if the assertion
            // fails.
            data.add("music_groups", groups)
        }
    }

    @Test
    fun musicDownloadStaysInItsFolder() {
        val act = Robolectric.buildActivity(ChoseMusicActivity::class.java).setup().get()
        // Calls the private downloadMusicFile(link, name) by reflection; it returns the saved
        // path, or "" when it refuses or fails.
        val download = ChoseMusicActivity::class.java.getDeclaredMethod("downloadMusicFile", String::class.java, String::class.java)
            .apply { isAccessible = true }
        val link = server.address() + "media/track1.wav"
        // A null link is refused with a toast before any request is made.
        assertEquals("", download.invoke(act, null, "晴天小调"))
        assertEquals("链接有误,无法下载", ShadowToast.getTextOfLatestToast())
        for (name in listOf("../晴天小调", "../music2/晴天小调", "a/../../../晴天小调")) {
            ShadowToast.reset()
            // Every name holds a ".." step that would leave the music folder; the name is the
            // assertion message, so a failure shows which one got through.
            assertEquals(name, "", download.invoke(act, link, name))
            assertEquals("文件名有误,无法下载", ShadowToast.getTextOfLatestToast())
        }
        // The "../music2/…" attempt must not have created a sibling music2 folder.
        assertFalse(File(Environment.getExternalStorageDirectory(), "TXUGC/music2").exists())
        // A link that fails gives no track and leaves no file behind.
        assertEquals("", download.invoke(act, server.address() + "media/none.mp3", "没有"))
        assertFalse(File(Environment.getExternalStorageDirectory(), "TXUGC/music/没有").exists())
    }

    /**
     * Builds the product chooser with a fixed video title plus whatever extras the caller adds,
     * then waits for the first group's 4 products.
     */
    private fun relateGood(extras: Intent.() -> Unit = {}) = Robolectric.buildActivity(ChoseRelateGoodActivity::class.java,
        Intent().putExtra("videoTitle", "试一试").apply(extras)).setup().get().also {
        waitFor("the products") { it.count(R.id.rv_act_chose_relate_good) == 4 }
    }

    /**
     * Products are single-select: picking a second one moves the selection, picking the selected
     * one clears it, and publish is enabled only while one is selected.
     */
    @Test
    fun oneProductAndTheGroups() {
        val act = relateGood()
        val goods = R.id.rv_act_chose_relate_good
        val publish = act.findViewById<View>(R.id.tv_act_chose_relate_good_publish)
        fun pic(at: Int) = act.row(goods, at).findViewById<View>(R.id.iv_rv_item_chose_relate_good_pic)
        fun selected() = (0 until act.count(goods)).filter { pic(it).isSelected }
        pic(0).performClick()
        pic(1).performClick()
        assertEquals(listOf(1), selected())
        assertTrue(publish.isEnabled)
        pic(1).performClick()
        assertEquals(listOf<Int>(), selected())
        assertFalse(publish.isEnabled)
        // Another group drops the selection.
        pic(0).performClick()
        // Tab row 1 loads the second group, which holds 2 products.
        act.row(R.id.rv_act_chose_relate_good_tab, 1).findViewById<View>(R.id.tv_rv_item_chose_tab).performClick()
        waitFor("the second group") { act.count(goods) == 2 }
        assertEquals(listOf("连衣裙", "纯棉T恤"), act.texts(goods, R.id.tv_rv_item_chose_relate_good_name))
        assertFalse(publish.isEnabled)
        assertEquals(listOf<Int>(), selected())
        // The group chooser popup: back folds it, a chip loads its group.
        act.findViewById<View>(R.id.iv_act_chose_relate_good_fold).performClick()
        // With the group popup open, back dismisses only the popup. No confirmation dialog has
        // been shown, so the latest alert dialog is still null.
        val pop = topWindow()
        act.onBackPressed()
        assertFalse(pop.isAttachedToWindow)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        act.findViewById<View>(R.id.iv_act_chose_relate_good_fold).performClick()
        // The chip at index 2 in the popup loads the third group, which holds 1 product.
        topWindow().row(R.id.rv_pop_chose_tab_tag, 2).findViewById<View>(R.id.tv_rv_item_chose_tab_tag).performClick()
        waitFor("the third group") { act.count(goods) == 1 }
        assertEquals(listOf("蓝牙耳机"), act.texts(goods, R.id.tv_rv_item_chose_relate_good_name))
    }

    @Test
    fun searchPagingAndBack() {
        val goods = R.id.rv_act_chose_relate_good
        // Before the groups have loaded (their request failed), search and cancel search load nothing.
        val act = offline {
            Robolectric.buildActivity(ChoseRelateGoodActivity::class.java, Intent().putExtra("videoTitle", "试一试")).setup().get().also {
                waitFor("the error view") { it.findViewById<View>(R.id.ll_net_error).visibility == View.VISIBLE }
            }
        }
        val search = act.findViewById<EditText>(R.id.et_act_chose_relate_good_search)
        search.setText("霜")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        act.findViewById<View>(R.id.tv_act_chose_relate_good_cancel_search).performClick()
        act.findViewById<View>(R.id.tv_act_refresh).performClick()
        waitFor("the products") { act.count(goods) == 4 }
        // told is read after the second page loads; it must agree with the 7 rows on screen.
        val told = toldRows(act.findViewById(goods))
        act.loadMore(goods)
        waitFor("the second page") { act.count(goods) == 7 }
        assertEquals(7, told())
        // settle before and after the extra scroll makes sure that page request has finished. The
        // count staying at 7 shows the second page was the last one.
        settle()
        act.loadMore(goods)
        settle()
        assertEquals(7, act.count(goods))
        // A new list, found or failed, drops the selection.
        val publish = act.findViewById<View>(R.id.tv_act_chose_relate_good_publish)
        fun pick() = act.row(goods, 0).findViewById<View>(R.id.iv_rv_item_chose_relate_good_pic).performClick()
        // Each search below starts with row 0 picked, so every new list must clear the selection
        // and disable publish.
        pick()
        search.setText("霜")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("the search") { act.count(goods) == 1 }
        assertEquals(listOf("防晒霜"), act.texts(goods, R.id.tv_rv_item_chose_relate_good_name))
        // The hint over the search field is hidden while the field holds text.
        assertEquals(View.GONE, act.findViewById<View>(R.id.tv_act_chose_relate_good_et_hint).visibility)
        assertFalse(publish.isEnabled)
        search.setText("没有这件")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("the empty list") { act.count(goods) == 0 }
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.tv_act_chose_relate_good_empty_list).visibility)
        // Cancel search clears the field and reloads the whole current group, which is 4 products
        // again.
        act.findViewById<View>(R.id.tv_act_chose_relate_good_cancel_search).performClick()
        assertEquals("", search.text.toString())
        waitFor("the whole group") { act.count(goods) == 4 }
        pick()
        offline {
            // A search with the now-empty field reloads offline, fails, and leaves zero rows.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            waitFor("the failed reload") { act.count(goods) == 0 }
        }
        assertFalse(publish.isEnabled)
        // Back asks first; only "sure" leaves.
        act.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(act.getString(R.string.confirm_cancel_edit_content), shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertFalse(act.isFinishing)
        // The back arrow shows the same dialog instance again, so isShowing on the old reference
        // turns true. Only the positive button finishes the activity.
        act.findViewById<View>(R.id.iv_act_chose_relate_good_back).performClick()
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(act.isFinishing)
    }

    @Test
    fun publishFailures() {
        // Snapshot of group 1's titles on the server; comparing it at the end shows that nothing
        // was published.
        val before = groupTitles("1")
        logIn("13800000001", "123456")
        // No recorded file: the upload fails.
        var act = relateGood()
        act.row(R.id.rv_act_chose_relate_good, 0).findViewById<View>(R.id.iv_rv_item_chose_relate_good_pic).performClick()
        act.findViewById<View>(R.id.tv_act_chose_relate_good_publish).performClick()
        waitForToast("发布视频失败")
        // A user who may not publish: the server refuses the publish after the upload.
        logIn("13900000002", "654321")
        // A 3-byte file in the cache dir gives the upload something to send, so the refusal comes
        // from the publish call that follows.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "take.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        act = relateGood { putExtra("videoPath", file.path) }
        act.row(R.id.rv_act_chose_relate_good, 0).findViewById<View>(R.id.iv_rv_item_chose_relate_good_pic).performClick()
        act.findViewById<View>(R.id.tv_act_chose_relate_good_publish).performClick()
        waitForToast("暂无权限发布视频")
        settle()
        // After the refusal the screen stays open and opens no success screen.
        assertFalse(act.isFinishing)
        assertNull(shadowOf(act).nextStartedActivity)
        assertEquals(before, groupTitles("1"))
    }

    @Test
    fun successScreenQqWithoutTitleAndBack() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // No title extra is given. The share URL and id point at video 2, whose server share count
        // is compared before and after.
        val act = Robolectric.buildActivity(PublishSuccessActivity::class.java, Intent()
            .putExtra("shareUrl", server.address() + "share?video_id=2").putExtra("videoId", "2")).setup().get()
        val before = shares("2")
        act.findViewById<View>(R.id.tv_act_publish_success_share).performClick()
        var pop = topWindow()
        // The QQ row is found by its label, so reordering the targets does not break the test.
        pop.row(R.id.rv_pop_share, pop.texts(R.id.rv_pop_share, R.id.tv_pop_share).indexOf("QQ")).performClick()
        assertFalse(pop.isAttachedToWindow)
        // The idle and the sleep give any share report time to reach the server before the count
        // is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(300)
        assertEquals(before, shares("2"))
        act.findViewById<View>(R.id.tv_act_publish_success_share).performClick()
        pop = topWindow()
        pop.findViewById<View>(R.id.tv_pop_share_cancel).performClick()
        assertFalse(pop.isAttachedToWindow)
        // Back finishes only this screen: MainActivity stays and no other screen is started.
        act.onBackPressed()
        assertTrue(act.isFinishing)
        assertFalse(main.isFinishing)
        assertNull(shadowOf(act).nextStartedActivity)
    }
}
