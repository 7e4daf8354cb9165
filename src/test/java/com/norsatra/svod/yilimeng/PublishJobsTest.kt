/*
 * Robolectric tests drive the record, music-choice and publish screens against the test server at
 * server.address(), reaching its API through RetrofitClient. PublishTestBase supplies shared
 * steps: a login made straight through the API with the session saved in SpHelper, permission
 * grants, rows scrolled into view, list texts read back, and server queries for share counts and
 * group titles. Screens are chained by building each activity from the intent the previous one
 * started. Results travel back up the chain through receiveResult. PhoneAudio stands in for
 * MediaStore so the local-music screen lists two fixed tracks.
 */
package com.norsatra.svod.yilimeng

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norsatra.svod.yilimeng.act.ChoseLocalMusicActivity
import com.norsatra.svod.yilimeng.act.ChoseMusicActivity
import com.norsatra.svod.yilimeng.act.ChoseRelateGoodActivity
import com.norsatra.svod.yilimeng.act.PublishSuccessActivity
import com.norsatra.svod.yilimeng.act.RecordViewActivity
import com.norsatra.svod.yilimeng.net.RequestParams
import com.norsatra.svod.yilimeng.net.RetrofitClient
import com.norsatra.svod.yilimeng.util.SpHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** Shared steps of the record / music / publish tests. */
abstract class PublishTestBase : AppTest() {
    /** Logs [phone] in on the server and saves the session as the login screen does. */
    fun logIn(phone: String, password: String) {
        // The login skips the login screen so a test can start on a later screen with a session
        // already set; body()!! fails the test when the server answers without a body.
        val answer = RetrofitClient.service.loginByPassword(RequestParams().apply {
            put("op", "password"); put("phone", phone); put("country_code", "+86"); put("password", password)
        }).execute().body()!!
        // Only the session id is saved here; no cookie is stored.
        SpHelper.setSessionId(answer.sessionid)
    }

    /**
     * Marks the four runtime permissions as held on the application's shadow, so any later
     * permission check by the screens finds them granted.
     */
    fun grantAll() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)

    /** Row [at] of the list [list], scrolled into view and laid out. */
    fun View.row(list: Int, at: Int): View {
        // Works from any view, so the same helper reaches lists inside popups as well as
        // activities.
        val rv = findViewById<RecyclerView>(list)
        rv.scrollToPosition(at)
        // scrollToPosition only requests a layout; idling the main looper for 50 ms lets that
        // layout run so the holder is bound, and the !! below fails the test if it still is not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return rv.findViewHolderForAdapterPosition(at)!!.itemView
    }

    /** The text [text] of every row of [list]. */
    fun View.texts(list: Int, text: Int) =
        (0 until findViewById<RecyclerView>(list).adapter!!.itemCount).map { row(list, it).text(text) }

    /**
     * Activity forms search from the window's decor view, so they reach any list in the activity's
     * layout.
     */
    fun Activity.row(list: Int, at: Int) = window.decorView.row(list, at)
    fun Activity.texts(list: Int, text: Int) = window.decorView.texts(list, text)
    fun Activity.count(list: Int) = findViewById<RecyclerView>(list).adapter!!.itemCount

    /** The newest window, e.g. a popup just shown. */
    fun topWindow(): View = WindowManagerGlobal.getInstance().windowViews.last()

    /**
     * Asks the server for the video's share count and converts it with toInt, so counts taken
     * before and after a share can be compared as numbers.
     */
    fun shares(video: String) = RetrofitClient.service.videoDetail(RequestParams().apply { put("video_id", video) })
        .execute().body()!!.data.shareCount.toInt()

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The titles of a group's first page of videos, as the feed asks the server. */
    fun groupTitles(group: String) = RetrofitClient.service.getVideoList(RequestParams().apply {
        // Reads only page 1 of the group from the server, not from the screen, so it shows what
        // the feed would receive.
        put("group_id", group); put("page", "1")
    }).execute().body()!!.data.video.map { it.videoTitle }
}

/**
 * Each test builds the screens it needs directly and checks them against the test server's data.
 */
class PublishJobsTest : PublishTestBase() {

    /** The feed's record button opens the record screen, which records and goes on. */
    @Test
    fun recordFromTheFeed() {
        logIn("13800000001", "123456")
        grantAll()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The record button sits in the feed's layout, so the test polls until findViewById finds
        // it before clicking.
        waitFor("the feed") { main.findViewById<View>(R.id.iv_fragment_home_video) != null }
        main.findViewById<View>(R.id.iv_fragment_home_video).performClick()
        val open = nextScreen(main)
        assertEquals(RecordViewActivity::class.java.name, open.component!!.className)

        val record = Robolectric.buildActivity(RecordViewActivity::class.java, open).setup().get()
        record.findViewById<View>(R.id.tv_act_edit_video_chose_music).performClick()
        // The music picker is started for a result; receiveResult then hands back a "music" path,
        // as the picker itself would.
        val pick = shadowOf(record).nextStartedActivityForResult
        assertEquals(ChoseMusicActivity::class.java.name, pick.intent.component!!.className)
        shadowOf(record).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("music", "/music/晴天小调"))
        // The screen shows only the last segment of the path: "/music/晴天小调" is shown as "晴天小调".
        assertEquals("晴天小调", record.findViewById<TextView>(R.id.tv_act_edit_video_chose_music).text.toString())

        record.findViewById<EditText>(R.id.et_act_publish_input_title).setText("我的新视频")
        record.findViewById<CheckBox>(R.id.cb_act_publish_save_local).isChecked = true
        record.findViewById<View>(R.id.iv_act_record_video_record_video).performClick()
        // After 1500 ms of looper time the bar must be at 1400 or more, so progress follows the
        // elapsed clock within some slack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(record.findViewById<ProgressBar>(R.id.pb_act_record_video).progress >= 1400)
        // A second tap stops recording, and only then must the complete button be visible.
        record.findViewById<View>(R.id.iv_act_record_video_record_video).performClick()
        val complete = record.findViewById<View>(R.id.iv_act_record_video_complete)
        assertEquals(View.VISIBLE, complete.visibility)
        complete.performClick()
        val next = shadowOf(record).nextStartedActivity
        assertEquals(ChoseRelateGoodActivity::class.java.name, next.component!!.className)
        assertEquals("我的新视频", next.getStringExtra("videoTitle"))
        assertTrue(next.getBooleanExtra("save", false))
        // The assertion requires the chosen music's path to appear in the bytes of the file handed
        // on as videoPath.
        val video = File(next.getStringExtra("videoPath")!!).readBytes()
        assertTrue(String(video).contains("/music/晴天小调"))
    }

    /** Music groups, a paged list, preview playback, and "use" returns the track's path. */
    @Test
    fun chooseMusic() {
        var player: ShadowMediaPlayer? = null
        // Each MediaPlayer created stores its shadow here, so player always refers to the most
        // recently created one.
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        val screen = Robolectric.buildActivity(ChoseMusicActivity::class.java).setup()
        val act = screen.get()
        // The first page has 4 tracks; scrolling to the end must add a second page, giving 7.
        // told() must also be 7, meaning every added row was announced to the adapter.
        waitFor("the tracks") { act.count(R.id.rv_act_chose_music_recommend) == 4 }
        assertEquals(listOf("流行", "轻音乐"), act.texts(R.id.rv_act_chose_music_tab, R.id.tv_rv_item_chose_music_tab))
        val told = toldRows(act.findViewById(R.id.rv_act_chose_music_recommend))
        act.findViewById<RecyclerView>(R.id.rv_act_chose_music_recommend).scrollBy(0, 10_000)
        waitFor("the second page") { act.count(R.id.rv_act_chose_music_recommend) == 7 }
        assertEquals(7, told())

        val row = act.row(R.id.rv_act_chose_music_recommend, 0)
        // Any earlier copy is deleted so that "use" has to download the track afresh before the
        // bytes are compared below.
        File(Environment.getExternalStorageDirectory(), "TXUGC/music/晴天小调").delete()
        val url = server.address() + "media/track1.wav"
        // MediaInfo(1000, 0) means a 1000 ms track that prepares with no delay, so a tap reaches
        // STARTED once the looper idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(1000, 0))
        row.findViewById<View>(R.id.iv_rv_item_chose_music_recommend).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DataSource.toDataSource(url), player!!.dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, player!!.state)
        val use = act.row(R.id.rv_act_chose_music_recommend, 0).findViewById<View>(R.id.tv_rv_item_chose_music_recommend_use)
        assertEquals(View.VISIBLE, use.visibility)
        use.performClick()
        // "use" downloads the track and then finishes the screen, so the test polls for
        // isFinishing rather than asserting it at once.
        waitFor("the track's download") { act.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        val track = File(shadowOf(act).resultIntent.getStringExtra("music")!!)
        assertEquals(File(Environment.getExternalStorageDirectory(), "TXUGC/music/晴天小调").path, track.path)
        // The saved file, named after the track's title under TXUGC/music, must match the server's
        // bytes exactly.
        assertTrue(java.net.URL(url).readBytes().contentEquals(track.readBytes()))
        track.delete()

        // Switching to the second group replaces the list with that group's 2 tracks; with nothing
        // selected in it, no use button shows.
        act.row(R.id.rv_act_chose_music_tab, 1).performClick()
        waitFor("the second group") { act.count(R.id.rv_act_chose_music_recommend) == 2 }
        assertEquals(listOf("午后钢琴", "雨声"), act.texts(R.id.rv_act_chose_music_recommend, R.id.tv_rv_item_chose_music_recommend_title))
        assertFalse(act.row(R.id.rv_act_chose_music_recommend, 0).findViewById<View>(R.id.tv_rv_item_chose_music_recommend_use).isShown)
        // Leaving while a tapped track still prepares makes no call the player refuses in that state.
        val slow = server.address() + "media/track6.wav"
        // A negative preparation delay keeps the player in PREPARING, as the next assertions
        // check.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(slow), ShadowMediaPlayer.MediaInfo(1000, -1))
        // ASSERT makes any call the player does not allow in its current state throw, so the
        // shutdown below fails the test if the screen makes such a call while the player is
        // preparing.
        player!!.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT)
        act.row(R.id.rv_act_chose_music_recommend, 0).findViewById<View>(R.id.iv_rv_item_chose_music_recommend).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ShadowMediaPlayer.State.PREPARING, player!!.state)
        screen.pause().stop().destroy()
    }

    /** The phone's audio, from the music screen: one use button shows at a time, the selected track plays, and its path reaches the record screen. */
    @Test
    fun chooseLocalMusic() {
        var player: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        // Each file holds its own name as content; the media info is registered under its path, so
        // playing it can start.
        val files = PhoneAudio.files().onEach { it.parentFile!!.mkdirs(); it.writeText(it.name) }
        files.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.path), ShadowMediaPlayer.MediaInfo(1000, 0)) }
        // Registers PhoneAudio under MediaStore's authority, so the screen's MediaStore query
        // receives its two rows.
        Robolectric.setupContentProvider(PhoneAudio::class.java, MediaStore.AUTHORITY)
        val record = Robolectric.buildActivity(RecordViewActivity::class.java).setup().get()
        record.findViewById<View>(R.id.tv_act_edit_video_chose_music).performClick()
        val pick = shadowOf(record).nextStartedActivityForResult
        val music = Robolectric.buildActivity(ChoseMusicActivity::class.java, pick.intent).setup().get()
        music.findViewById<View>(R.id.tv_act_chose_music_local).performClick()
        val local = shadowOf(music).nextStartedActivityForResult
        assertEquals(ChoseLocalMusicActivity::class.java.name, local.intent.component!!.className)
        val act = Robolectric.buildActivity(ChoseLocalMusicActivity::class.java, local.intent).setup().get()
        waitFor("the phone's tracks") { act.count(R.id.rv_act_chose_music_local) == 2 }
        // For "歌手甲-第一首" with artist "未知", the expected title is "第一首" and the expected singer
        // "歌手甲"; "第二首" keeps its own name and shows the artist column, "歌手乙".
        assertEquals(listOf("第一首", "第二首"), act.texts(R.id.rv_act_chose_music_local, R.id.tv_rv_item_chose_music_recommend_title))
        assertEquals(listOf("歌手甲", "歌手乙"), act.texts(R.id.rv_act_chose_music_local, R.id.tv_rv_item_chose_music_recommend_name))
        fun tap(at: Int, id: Int = R.id.iv_rv_item_chose_music_recommend) = act.row(R.id.rv_act_chose_music_local, at).findViewById<View>(id).performClick()
        fun useShown() = (0..1).map { act.row(R.id.rv_act_chose_music_local, it).findViewById<View>(R.id.tv_rv_item_chose_music_recommend_use).isShown }
        fun playing(at: Int) = player!!.dataSource == DataSource.toDataSource(files[at].path) && player!!.state == ShadowMediaPlayer.State.STARTED
        tap(0)
        assertEquals(listOf(true, false), useShown())
        assertTrue(playing(0))
        tap(1)
        assertEquals(listOf(false, true), useShown())
        assertTrue(playing(1))
        // Tapping the playing track again stops the player and hides every use button.
        tap(1)
        assertEquals(listOf(false, false), useShown())
        assertEquals(ShadowMediaPlayer.State.STOPPED, player!!.state)
        tap(0)
        tap(0, R.id.tv_rv_item_chose_music_recommend_use)
        assertTrue(act.isFinishing)
        // Results are delivered by hand up the chain: local list, then music screen, then record
        // screen, each using the result code and intent of the screen below.
        shadowOf(music).receiveResult(local.intent, shadowOf(act).resultCode, shadowOf(act).resultIntent)
        assertTrue(music.isFinishing)
        shadowOf(record).receiveResult(pick.intent, shadowOf(music).resultCode, shadowOf(music).resultIntent)
        // The record screen shows the chosen file's name, "歌手甲-第一首.mp3".
        assertEquals(files[0].name, record.findViewById<TextView>(R.id.tv_act_edit_video_chose_music).text.toString())
    }

    /** Pick a product and publish; the new video heads its group's list on the server. */
    @Test
    fun publishWithProduct() {
        logIn("13800000001", "123456")
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "take.mp4").apply { writeBytes("ftypmp42 take".toByteArray()) }
        val act = Robolectric.buildActivity(ChoseRelateGoodActivity::class.java, Intent()
            .putExtra("videoTitle", "新品开箱").putExtra("save", false).putExtra("videoPath", file.path)).setup().get()
        waitFor("the products") { act.count(R.id.rv_act_chose_relate_good) == 4 }
        assertEquals(listOf("美妆", "服饰", "数码"), act.texts(R.id.rv_act_chose_relate_good_tab, R.id.tv_rv_item_chose_tab))
        val publish = act.findViewById<TextView>(R.id.tv_act_chose_relate_good_publish)
        // Publishing stays disabled until a product is picked.
        assertFalse(publish.isEnabled)
        // Row 1 holds the product whose id the server records as "102".
        act.row(R.id.rv_act_chose_relate_good, 1).findViewById<View>(R.id.iv_rv_item_chose_relate_good_pic).performClick()
        assertTrue(publish.isEnabled)
        publish.performClick()
        val done = nextScreen(act)
        assertEquals(PublishSuccessActivity::class.java.name, done.component!!.className)
        assertEquals("新品开箱", done.getStringExtra("title"))
        assertTrue(act.isFinishing)
        // On the server, the new video must head group 1's first page.
        assertEquals("新品开箱", groupTitles("1")[0])
        val detail = RetrofitClient.service.videoDetail(RequestParams().apply { put("video_id", done.getStringExtra("videoId")!!) })
            .execute().body()!!.data
        assertEquals("102", detail.proId)
        // The URL the server returns for the video must serve back exactly the bytes that were
        // uploaded.
        assertEquals("ftypmp42 take", java.net.URL(detail.videoUrl).readText())
    }

    /** The success screen shares (copy link, QQ with its report, WeChat) and goes back home. */
    @Test
    fun publishSuccessSharesAndGoesHome() {
        // The main screen is built first so the test can check that going home does not finish it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val act = Robolectric.buildActivity(PublishSuccessActivity::class.java, Intent()
            .putExtra("shareUrl", server.address() + "share?video_id=1").putExtra("videoId", "1")
            .putExtra("title", "三分钟学会日常妆")).setup().get()
        // Opens the share popup, finds the entry by its label, clicks it, and requires the popup
        // to have left its window.
        fun share(name: String) {
            act.findViewById<View>(R.id.tv_act_publish_success_share).performClick()
            val pop = topWindow()
            pop.row(R.id.rv_pop_share, pop.texts(R.id.rv_pop_share, R.id.tv_pop_share).indexOf(name)).performClick()
            assertFalse(pop.isAttachedToWindow)
        }
        share("复制链接")
        val clip = act.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).uri.toString()
        // The copied link is the share URL with "&source=1" appended.
        assertEquals(server.address() + "share?video_id=1&source=1", clip)
        val before = shares("1")
        share("QQ")
        // The QQ share is reported to the server, which must raise the count by exactly one; the
        // test polls because the report is not made synchronously.
        waitFor("the QQ share report") { shares("1") == before + 1 }
        // For the WeChat share, the test checks only that the popup closes.
        share("微信")
        act.findViewById<View>(R.id.tv_act_publish_success_return_home_page).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        assertTrue(act.isFinishing)
        assertFalse(main.isFinishing)
    }
}

/** The phone's audio as MediaStore lists it: two files in the phone's storage. */
class PhoneAudio : ContentProvider() {
    companion object {
        /**
         * Both files live under Music in the emulated external storage; the tests create them
         * before the provider is queried.
         */
        fun files() = listOf("歌手甲-第一首.mp3", "第二首.mp3").map { File(Environment.getExternalStorageDirectory(), "Music/$it") }
    }
    override fun onCreate() = true
    /**
     * Ignores the projection, selection and order, and returns the same two rows on every query.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA)).apply {
            // The display name here has no ".mp3" extension, while the DATA column points at the
            // real file.
            addRow(arrayOf("歌手甲-第一首", 1L, "未知", 7L, files()[0].path))
            addRow(arrayOf("第二首", 2L, "歌手乙", 8L, files()[1].path))
        }
    /**
     * The provider is read-only: type is unknown, inserts return null, and deletes and updates
     * change 0 rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
