package com.norsatra.svod.yilimeng

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.norsatra.svod.yilimeng.act.LoginActivity
import com.norsatra.svod.yilimeng.act.VideoDetailActivity
import com.norsatra.svod.yilimeng.act.WebActivity
import com.norsatra.svod.yilimeng.core.AndroidJs
import com.norsatra.svod.yilimeng.netdata.TabBean
import com.norsatra.svod.yilimeng.util.SpHelper
import com.norsatra.svod.yilimeng.wedgit.NewWebView
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/** Shared steps of the main-screen tests: the way in through a login, and the feed's list. */
abstract class MainScreenTest : AppTest() {

    /** Logs user 1 in on the login screen and opens MainActivity with the intent it starts (tabs from the server). */
    fun openMain(): ActivityController<MainActivity> {
        val login = openLogin()
        login.findViewById<EditText>(R.id.et_act_login_phone).setText("13800000001")
        login.findViewById<EditText>(R.id.et_act_login_password).setText("123456")
        login.findViewById<View>(R.id.btn_act_login).performClick()
        val intent = nextScreen(login)
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The first page holds six rows: the banner at 0, the group row at 1, then four videos
        // from row 2 on.
        waitFor("the first page of the feed") { feed(main.get()).adapter!!.itemCount == 6 }
        return main
    }

    fun openLogin(): LoginActivity {
        SpHelper.setSessionId("")
        SpHelper.saveString("short_video_language", "简体中文")
        SpHelper.saveString("short_video_device_area", "+86")
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    fun feed(main: Activity): RecyclerView = main.findViewById(R.id.rv_fragment_home_videos)

    /** The titles of the feed's video rows, read from the rows on screen. */
    fun titles(main: Activity): List<String> = (2 until feed(main).adapter!!.itemCount).map {
        row(main, it).itemView.findViewById<TextView>(R.id.tv_rv_item_video_content).text.toString()
    }

    /** Lets pending layout passes and animations run. */
    fun settle() {
        // Runs three short idles, since one layout pass may post work that only the next pass
        // runs.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
    }

    /** Scrolls the feed to [position] and returns the row shown there. */
    fun row(main: Activity, position: Int): RecyclerView.ViewHolder {
        feed(main).scrollToPosition(position)
        settle()
        return feed(main).findViewHolderForAdapterPosition(position)!!
    }

    /** Scrolls the feed to its end, which asks the refresh layout for the next page. */
    fun loadMore(main: Activity) {
        // Starts from the top, so the scroll below begins from a known place.
        row(main, 0)
        // The distance is far beyond the height of any page, so the list reaches its end.
        feed(main).scrollBy(0, 100_000)
        settle()
    }

    /**
     * NewWebView holds the WebView as its first child.
     */
    fun web(container: View): WebView = (container as NewWebView).getChildAt(0) as WebView

    /**
     * Reported as a main-frame GET with no redirect or gesture, as a page's own load is.
     */
    fun mainFrame(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** A failed load (-2: host lookup) as the WebView reports it, then the end of the load. */
    fun failLoad(wv: WebView) {
        val url = shadowOf(wv).lastLoadedUrl
        val client = shadowOf(wv).webViewClient
        client.onReceivedError(wv, mainFrame(url), object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription(): CharSequence = "net::ERR_NAME_NOT_RESOLVED"
        })
        // A real WebView also ends a failed load with onPageFinished, so the error views are
        // checked only after both calls.
        client.onPageFinished(wv, url)
    }

    /** A page answered with 404, then the end of the load. */
    fun notFound(wv: WebView) {
        val url = shadowOf(wv).lastLoadedUrl
        val client = shadowOf(wv).webViewClient
        client.onReceivedHttpError(wv, mainFrame(url), WebResourceResponse("text/plain", "utf-8", 404, "Not Found", emptyMap(), null))
        client.onPageFinished(wv, url)
    }

    fun visible(v: View) = v.visibility == View.VISIBLE
}

class MainJobsTest : MainScreenTest() {

    /** Register and forgotten-password pages from the login screen, errors, refresh, the page's bridge. */
    @Test
    fun webPages() {
        for ((button, page) in listOf(R.id.tv_act_login_register to "m=user&a=register", R.id.tv_act_log_forget_password to "m=login&a=forget_password")) {
            val login = openLogin()
            login.findViewById<View>(button).performClick()
            val act = Robolectric.buildActivity(WebActivity::class.java, nextScreen(login)).setup().get()
            val wv = web(act.findViewById(R.id.ll_web))
            val url = server.address() + "wsy_user/web/index.php?$page&customer_id=6254"
            assertEquals(url, shadowOf(wv).lastLoadedUrl)
            assertFalse(visible(act.findViewById(R.id.iv_act_web_back)))
            val net = act.findViewById<View>(R.id.tv_act_web_net_error)
            val notFound = act.findViewById<View>(R.id.tv_act_web_404)
            val refresh = act.findViewById<View>(R.id.tv_act_web_refresh)
            failLoad(wv)
            assertTrue(visible(net) && visible(refresh) && !visible(notFound) && !visible(act.findViewById(R.id.ll_web)))
            // Refresh reloads the same URL. Only the finish of a clean load brings the page back.
            refresh.performClick()
            assertEquals(url, shadowOf(wv).lastLoadedUrl)
            shadowOf(wv).webViewClient.onPageFinished(wv, url)
            assertTrue(!visible(net) && !visible(refresh) && !visible(notFound) && visible(act.findViewById(R.id.ll_web)))
            // A 404 shows its own view, not the network error.
            notFound(wv)
            assertTrue(visible(notFound) && visible(refresh) && !visible(net) && !visible(act.findViewById(R.id.ll_web)))
        }

        // The bridge the page calls: share to the three targets (and an unknown one), close, cache, log out.
        val login = openLogin()
        login.findViewById<View>(R.id.tv_act_login_register).performClick()
        val controller = Robolectric.buildActivity(WebActivity::class.java, nextScreen(login)).setup()
        val wv = web(controller.get().findViewById(R.id.ll_web))
        val js = shadowOf(wv).getJavascriptInterface("AndroidJs") as AndroidJs
        // Run and joined on another thread, as the page's calls are. settle then lets the result
        // reach the page.
        Thread { js.share("""{"type":1,"app_share_url":"${server.address()}share?video_id=1","app_share_title":"Hi"}""") }.apply { start(); join() }
        settle()
        assertEquals("javascript:appShareResult('true')", shadowOf(wv).lastLoadedUrl)
        // Type 3 without a title is refused, and the message is passed back to the page.
        js.share("""{"type":3,"app_share_url":"u"}""")
        waitFor("the QQ refusal") { shadowOf(wv).lastLoadedUrl == "javascript:appShareResult('A QQ share needs a title and a target URL')" }
        // Type 9 matches no target and loads nothing, so the last result is still the QQ refusal.
        js.share("""{"type":9,"app_share_url":"u","app_share_title":"Hi"}""")
        settle()
        assertEquals("javascript:appShareResult('A QQ share needs a title and a target URL')", shadowOf(wv).lastLoadedUrl)
        js.share("""{"type":2,"app_share_url":"u","app_share_title":"Hi","app_imgUrl":"${server.address()}img/video1.png"}""")
        waitFor("the timeline share with its thumbnail") { shadowOf(wv).lastLoadedUrl == "javascript:appShareResult('true')" }
        js.share("""{"type":3,"app_share_url":"u","app_share_title":"Hi","app_imgUrl":"${server.address()}img/video1.png"}""")
        waitFor("the QQ share") { shadowOf(wv).lastLoadedUrl == "javascript:appShareResult('true')" }

        // clearCache from the page's thread empties the image disk cache (of this test's app: Glide is a static).
        Glide.tearDown()
        // The probe sits in Glide's default disk cache folder, so its removal shows that the cache
        // was emptied.
        val probe = File(controller.get().cacheDir, "image_manager_disk_cache/probe").apply { parentFile!!.mkdirs(); writeText("x") }
        // Glide refuses to clear its disk cache on the main thread, so the call is made from
        // another thread, as the page's calls arrive.
        Thread { js.clearCache() }.apply { start(); join() }
        assertFalse(probe.exists())

        // hidePopupView and gotoNewView close the page (they arrive on the bridge thread).
        Thread { js.hidePopupView() }.apply { start(); join() }
        settle()
        assertTrue(controller.get().isFinishing)
        val other = Robolectric.buildActivity(WebActivity::class.java, Intent().putExtra("h5_url", "wsy_user/x")).setup().get()
        val otherJs = shadowOf(web(other.findViewById(R.id.ll_web))).getJavascriptInterface("AndroidJs") as AndroidJs
        Thread { otherJs.gotoNewView() }.apply { start(); join() }
        settle()
        assertTrue(other.isFinishing)

        // loginExit drops the session and leaves everything for the login screen.
        val page = Robolectric.buildActivity(WebActivity::class.java, Intent().putExtra("h5_url", "wsy_user/y")).setup().get()
        // Session and cookie are set first, so the checks below see loginExit clear both.
        SpHelper.setSessionId("s1")
        SpHelper.setCookie("sessionid=s1")
        (shadowOf(web(page.findViewById(R.id.ll_web))).getJavascriptInterface("AndroidJs") as AndroidJs).loginExit(null)
        assertEquals("", SpHelper.getSessionId())
        assertEquals("", SpHelper.getCookie())
        assertEquals(LoginActivity::class.java.name, nextScreen(page).component!!.className)
        assertTrue(page.isFinishing)
    }

    /** Five tabs from the server's tab data; switching; back; a return after a publish. */
    @Test
    fun mainTabs() {
        val main = openMain()
        val act = main.get()
        val pager = act.findViewById<ViewPager>(R.id.vp_act_main)
        val tabs = listOf(R.id.tv_act_main_tab_0, R.id.tv_act_main_tab_1, R.id.tv_act_main_tab_2, R.id.tv_act_main_tab_3, R.id.tv_act_main_tab_4)
            .map { act.findViewById<TextView>(it) }
        val names = listOf("首页", "商城", "分类", "购物车", "我的")
        val pages = listOf("HomeFragment", "ShopFragment", "ShopFragmentMenu2", "ShopFragmentMenu3", "ShopFragmentMenu4")
        // Jumps between tabs that are not neighbours and ends back on home, so each switch starts
        // from a different tab.
        for (current in listOf(0, 3, 1, 4, 2, 0)) {
            tabs[current].performClick()
            assertEquals(current, pager.currentItem)
            assertEquals(pages[current], (pager.adapter as FragmentPagerAdapter).getItem(current).javaClass.simpleName)
            // Only the current page may be resumed, and each tab's selection and colour follow it.
            tabs.forEachIndexed { i, tab ->
                assertEquals(i == current, (pager.adapter as FragmentPagerAdapter).getItem(i).isResumed)
                assertEquals(names[i], tab.text.toString())
                assertEquals(i == current, tab.isSelected)
                assertEquals(Color.parseColor(if (i == current) "#ff0036" else "#999999"), tab.currentTextColor)
            }
        }

        // Back closes the feed's group popup first.
        row(act, 1).itemView.findViewById<View>(R.id.iv_fragment_home_fold).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        assertTrue(popup.isShowing)
        // Back only closes the popup, and the screen stays.
        act.onBackPressed()
        assertFalse(popup.isShowing)
        assertFalse(act.isFinishing)

        // On a shop tab back walks the page's history, then leaves.
        tabs[1].performClick()
        val wv = web((pager.adapter as FragmentPagerAdapter).getItem(1).requireView().findViewById(R.id.wv_fragment_shop))
        // Two history entries let the page go back once, so back is used by the page instead of
        // closing the screen.
        shadowOf(wv).pushEntryToHistory(server.address() + "shop/mall")
        shadowOf(wv).pushEntryToHistory(server.address() + "shop/item")
        act.onBackPressed()
        assertEquals(1, shadowOf(wv).goBackInvocations)
        assertFalse(act.isFinishing)

        // A publish into the group on show, then the return to this single-task screen, shows the new video.
        tabs[0].performClick()
        // The third entry of the group row is group 3.
        row(act, 1).itemView.findViewById<RecyclerView>(R.id.rv_fragment_home).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Group 3 has one video, so the banner, the group row and one card make 3 rows.
        waitFor("group 3") { feed(act).adapter!!.itemCount == 3 }
        publish(SpHelper.getSessionId()!!, "3", "301", "新耳机测评")
        // The return arrives as a new intent to the running screen, which reloads group 3: 2 rows
        // + 2 videos = 4, newest first.
        main.newIntent(Intent(act, MainActivity::class.java))
        waitFor("the reloaded group") { feed(act).adapter!!.itemCount == 4 }
        assertEquals(listOf("新耳机测评", "耳机开箱"), titles(act))
        // On the home tab with no popup, back closes the screen.
        act.onBackPressed()
        assertTrue(act.isFinishing)
    }

    /** Banner, groups in the list / floating row / popup, paging, product and video taps. */
    @Test
    fun homeFeed() {
        val act = openMain().get()
        // Every change of the feed's rows is told to its adapter: the rows it was told of are the rows it holds.
        val told = toldRows(feed(act))
        fun rows(what: String, count: Int) {
            waitFor(what) { feed(act).adapter!!.itemCount == count }
            assertEquals(count, told())
        }
        val banner = row(act, 0).itemView.findViewById<Banner>(R.id.banner_fragment_home_banner)
        assertEquals(3, banner.adapter!!.count)
        val groupRow = row(act, 1).itemView.findViewById<RecyclerView>(R.id.rv_fragment_home)
        assertEquals(listOf("美妆", "服饰", "数码"), (0..2).map {
            groupRow.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_rv_item_chose_tab).text.toString()
        })
        assertEquals(listOf("三分钟学会日常妆", "口红试色", "夏日防晒", "周末面膜时间"), titles(act))

        // Video tap -> detail; product tap -> product page with the back control; a removed product toasts.
        val first = row(act, 2).itemView
        assertEquals("三分钟学会日常妆", first.findViewById<TextView>(R.id.tv_rv_item_video_content).text.toString())
        first.performClick()
        val detail = nextScreen(act)
        assertEquals(VideoDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("1", detail.getStringExtra("id"))
        assertEquals(server.address() + "img/video1.png", detail.getStringExtra("videoImg"))
        first.findViewById<View>(R.id.v_rv_item_good).performClick()
        val product = Robolectric.buildActivity(WebActivity::class.java, nextScreen(act)).setup().get()
        assertEquals(server.address() + "product/101", shadowOf(web(product.findViewById(R.id.ll_web))).lastLoadedUrl)
        // Its back control walks the page's history, then leaves.
        val productWeb = web(product.findViewById(R.id.ll_web))
        shadowOf(productWeb).pushEntryToHistory(server.address() + "product/101")
        shadowOf(productWeb).pushEntryToHistory(server.address() + "product/101#detail")
        val back = product.findViewById<View>(R.id.iv_act_web_back)
        // This page shows the back control, unlike the register and forgotten-password pages.
        assertTrue(visible(back))
        // The first tap goes back in the page's history. The second, with no history left, closes
        // the screen.
        back.performClick()
        assertEquals(1, shadowOf(productWeb).goBackInvocations)
        assertFalse(product.isFinishing)
        back.performClick()
        assertTrue(product.isFinishing)
        loadMore(act)
        // Page 2 adds one video, so 6 + 1 = 7 rows. Its card at row 6 has a removed product.
        rows("page 2", 7)
        row(act, 6).itemView.findViewById<View>(R.id.v_rv_item_good).performClick()
        assertEquals("产品已下架", ShadowToast.getTextOfLatestToast())

        // Groups: from the floating row (shown once the list scrolls past the banner), the row in the list, the popup.
        val floating = act.findViewById<RecyclerView>(R.id.rv_fragment_home_levitate)
        row(act, 0)
        assertFalse(visible(floating))
        feed(act).scrollBy(0, 2000)
        settle()
        // Scrolling 2000 px takes the banner out of view, which brings up the floating group row.
        assertTrue(visible(floating))
        // Position 1 is the second group, with two videos: 2 + 2 = 4 rows.
        floating.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        rows("group 2", 4)
        assertEquals(listOf("连衣裙穿搭", "T恤的三种搭配"), titles(act))
        val groups = row(act, 1).itemView.findViewById<RecyclerView>(R.id.rv_fragment_home)
        // Position 2 is the third group, with one video: 3 rows.
        groups.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        rows("group 3", 3)
        assertEquals(listOf("耳机开箱"), titles(act))
        // Three new videos in group 1 make its second page a full one.
        for (n in 1..3) publish(SpHelper.getSessionId()!!, "1", "101", "新品$n")
        row(act, 1).itemView.findViewById<View>(R.id.iv_fragment_home_fold).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        // Lets the popup's list lay out before its first row is looked up.
        settle()
        popup.contentView.findViewById<RecyclerView>(R.id.rv_pop_chose_tab_tag).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertFalse(popup.isShowing)
        rows("group 1 again", 6)
        assertEquals("新品3", titles(act)[0])

        // After the reloads the next page's cards are the server's videos in order, once each,
        // and a card opens its own video and product.
        loadMore(act)
        rows("page 2 again", 10)
        // The three new videos come first, newest first, and no video repeats across the two
        // pages.
        assertEquals(listOf("新品3", "新品2", "新品1", "三分钟学会日常妆", "口红试色", "夏日防晒", "周末面膜时间", "香水分享"), titles(act))
        val last = row(act, 9).itemView
        last.performClick()
        // The last card is video 5, and its product is removed as well.
        assertEquals("5", nextScreen(act).getStringExtra("id"))
        // The earlier removed-product tap left the same text in the latest toast. Clearing it
        // makes the check below see only this tap.
        ShadowToast.reset()
        last.findViewById<View>(R.id.v_rv_item_good).performClick()
        assertEquals("产品已下架", ShadowToast.getTextOfLatestToast())
    }

    /** Each shop tab loads its menu entry's link, shows 404 / network error with refresh, walks back. */
    @Test
    fun shopTabs() {
        val act = openMain().get()
        val pager = act.findViewById<ViewPager>(R.id.vp_act_main)
        val tabs = listOf(R.id.tv_act_main_tab_1 to "shop/mall?tab=1", R.id.tv_act_main_tab_2 to "shop/category?tab=2",
            R.id.tv_act_main_tab_3 to "shop/cart?tab=3", R.id.tv_act_main_tab_4 to "shop/mine?tab=4")
        for ((i, tab) in tabs.withIndex()) {
            act.findViewById<View>(tab.first).performClick()
            // Page i + 1, since page 0 is the home feed.
            val page = (pager.adapter as FragmentPagerAdapter).getItem(i + 1).requireView()
            val wv = web(page.findViewById(R.id.wv_fragment_shop))
            val url = server.address() + tab.second + "&first_page=1&customer_id=YOUR_CUSTOMER_ID"
            assertEquals(url, shadowOf(wv).lastLoadedUrl)
            val net = page.findViewById<View>(R.id.tv_act_web_net_error)
            val notFound = page.findViewById<View>(R.id.tv_act_web_404)
            val refresh = page.findViewById<View>(R.id.tv_act_web_refresh)
            val shop = page.findViewById<View>(R.id.wv_fragment_shop)
            failLoad(wv)
            assertTrue(visible(net) && visible(refresh) && !visible(notFound) && !visible(shop))
            refresh.performClick()
            assertEquals(url, shadowOf(wv).lastLoadedUrl)
            shadowOf(wv).webViewClient.onPageFinished(wv, url)
            assertTrue(!visible(net) && !visible(refresh) && !visible(notFound) && visible(shop))
            // Starts a new load before the 404, as a refresh does after a shown page.
            refresh.performClick()
            notFound(wv)
            assertTrue(visible(notFound) && visible(refresh) && !visible(net) && !visible(shop))
            shadowOf(wv).pushEntryToHistory(url)
            shadowOf(wv).pushEntryToHistory(server.address() + "shop/item")
            act.onBackPressed()
            assertEquals(1, shadowOf(wv).goBackInvocations)
            assertFalse(act.isFinishing)
        }
        // The last tab's page has no history left after its goBack, so this back closes the
        // screen.
        act.onBackPressed()
        assertTrue(act.isFinishing)

        // Tab data with fewer menu entries than pages still opens the screen.
        val tab = act.intent.getParcelableExtra<TabBean>("main_tab")!!
        // The tab data keeps one menu entry for four shop pages.
        tab.data.menu = tab.data.menu.take(1)
        val short = Robolectric.buildActivity(MainActivity::class.java, act.intent).setup().get()
        waitFor("the feed") { feed(short).adapter!!.itemCount == 6 }
    }

    /** Publishes a video as the session's user through the server's API. */
    private fun publish(session: String, group: String, product: String, title: String) {
        // The title is form-encoded, since it holds Chinese text.
        val body = "appSessionId=$session&group_id=$group&pro_id=$product&video_link=f9&video_title=" + URLEncoder.encode(title, "UTF-8")
        val conn = URL(server.address() + "api/video/publish").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        conn.outputStream.use { it.write(body.toByteArray()) }
        assertTrue(conn.inputStream.bufferedReader().readText().contains("\"errcode\":0"))
    }
}
