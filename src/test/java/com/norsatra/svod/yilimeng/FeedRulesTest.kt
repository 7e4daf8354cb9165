package com.norsatra.svod.yilimeng

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norsatra.svod.yilimeng.net.RetrofitClient
import com.norsatra.svod.yilimeng.netdata.GoodGroupBean
import com.norsatra.svod.yilimeng.netdata.VideoDetailBean
import com.norsatra.svod.yilimeng.util.SingleTypeAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/** HomeFragment's trimming and paging of the feed, and the view types of the adapters it uses. */
class FeedRulesTest : MainScreenTest() {

    /** Types of the feed's rows, and whether each spans both columns, as laid out. */
    private fun layoutOf(act: Activity, rows: Int) = (0 until rows).map {
        val holder = row(act, it)
        // The cast holds because the feed is laid out by a StaggeredGridLayoutManager; full span
        // means the row covers both columns.
        holder.itemViewType to (holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan
    }

    /** Runs [step] with the server unreachable, then waits for the failure's toast. */
    private fun offline(step: () -> Unit) {
        val address = System.getProperty("server.address")
        // The port comes from a socket closed at once, so every request fails.
        System.setProperty("server.address", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        ShadowToast.reset()
        try {
            step()
            waitFor("the failed request") { ShadowToast.getTextOfLatestToast() == "网络异常" }
            settle()
        } finally {
            // Restored even when the step or the wait throws, so later steps reach the server.
            System.setProperty("server.address", address)
        }
    }

    /** Waits until no request is in flight and its answer has been handled. */
    private fun quiet() {
        // The client is a private field of RetrofitClient and is read by reflection. Its
        // dispatcher's running count is 0 once every call has ended.
        val client = RetrofitClient::class.java.getDeclaredField("client").apply { isAccessible = true }.get(RetrofitClient) as OkHttpClient
        waitFor("no request in flight") { client.dispatcher().runningCallsCount() == 0 }
        // Answer callbacks are posted after a call ends, so a few more sleeps and settles let them
        // be handled.
        repeat(5) { Thread.sleep(20); settle() }
    }

    /**
     * Pulls the feed down until it refreshes. The pull ends in the spinner's view animation, which
     * calls the refresh listener only in a drawn frame (Robolectric draws none), so the listener the
     * animation would call is called here.
     */
    private fun pull(act: Activity) {
        row(act, 0)
        val srl = act.findViewById<SmartRefreshLayout>(R.id.srl_fragment_home_fresh)
        val t = SystemClock.uptimeMillis()
        // Down at y 20, then twenty moves of 30 px drag it 600 px over 200 ms, and up at 620.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 20f, 0))
        for (i in 1..20) srl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100f, 20f + i * 30f, 0))
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 100f, 620f, 0))
        assertTrue(srl.isRefreshing)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun trimmingAndPaging() {
        val act = openMain().get()
        // Row types on page 1: types 1 and 2 are the two full-width header rows, and type 0 is a
        // feed item in one column.
        assertEquals(listOf(1 to true, 2 to true, 0 to false, 0 to false), layoutOf(act, 4))

        // A failed load-more keeps the list and the page, so the next one asks for page 2 again.
        offline { loadMore(act) }
        // The six rows are two headers and the four items of page 1.
        assertEquals(6, feed(act).adapter!!.itemCount)
        loadMore(act)
        // Page 2 adds one item, making 7 rows.
        waitFor("page 2") { feed(act).adapter!!.itemCount == 7 }
        assertEquals("香水分享", titles(act).last())
        // An empty later page (3) adds nothing.
        loadMore(act)
        // Nothing changes to wait for, so the test waits for the request to end instead.
        quiet()
        assertEquals(7, feed(act).adapter!!.itemCount)

        // A failed first page (pull to refresh) leaves the two header rows and one error row.
        offline { pull(act) }
        assertEquals(listOf(1 to true, 2 to true, 3 to true), layoutOf(act, 3))
        assertEquals(act.getString(R.string.no_video), (row(act, 2).itemView as TextView).text.toString())
        // The next good first page replaces the error row, and paging starts over from it.
        pull(act)
        waitFor("page 1") { feed(act).adapter!!.itemCount == 6 }
        assertEquals(listOf(1 to true, 2 to true, 0 to false, 0 to false), layoutOf(act, 4))
        assertEquals(listOf("三分钟学会日常妆", "口红试色", "夏日防晒", "周末面膜时间"), titles(act).take(4))
        loadMore(act)
        waitFor("page 2 again") { feed(act).adapter!!.itemCount == 7 }
        assertEquals("香水分享", titles(act).last())

        // Opened while the server is unreachable: the banner and group rows under the network-error
        // view; a retry that fails again keeps one banner and one group row, one that succeeds shows
        // the feed.
        lateinit var down: Activity
        // Built inside offline so that its first requests go to the closed port.
        offline { down = Robolectric.buildActivity(MainActivity::class.java, act.intent).setup().get() }
        quiet()
        assertEquals(listOf(1 to true, 2 to true), layoutOf(down, 2))
        assertTrue(visible(down.findViewById(R.id.ll_net_error)))
        offline { down.findViewById<View>(R.id.tv_act_refresh).performClick() }
        quiet()
        assertEquals(2, feed(down).adapter!!.itemCount)
        down.findViewById<View>(R.id.tv_act_refresh).performClick()
        // That is the two header rows plus the four items of page 1.
        waitFor("the feed") { feed(down).adapter!!.itemCount == 6 }
        assertFalse(visible(down.findViewById(R.id.ll_net_error)))
    }

    /** SingleTypeAdapter: type 1 (secondary layout and binder) only for a detail whose link is empty or an mp4. */
    @Test
    fun singleTypeAdapterTypes() {
        fun detail(link: String) = VideoDetailBean.DataBean().apply { videoLink = link }
        val items = listOf(detail(""), detail("http://x/v.mp4"), detail("f1"), GoodGroupBean.DataBean())
        val bound = ArrayList<String>()
        // The arguments cross: the first layout goes with the trailing binder as type 0, and the
        // second layout with the binder between them as type 1, as the checks below show.
        val adapter = SingleTypeAdapter<Any>(R.layout.rv_item_chose_tab, items, { _, _, at -> bound += "secondary $at" },
            R.layout.rv_item_empty_video) { _, _, at -> bound += "primary $at" }
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        assertEquals(listOf(1, 1, 0, 0), items.indices.map { adapter.getItemViewType(it) })
        items.indices.forEach { adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, adapter.getItemViewType(it)), it) }
        assertEquals(listOf("secondary 0", "secondary 1", "primary 2", "primary 3"), bound)
        // Type 1 inflates the empty-video layout, whose root is a TextView.
        assertTrue(adapter.onCreateViewHolder(parent, 1).itemView is TextView)
        assertNotNull(adapter.onCreateViewHolder(parent, 0).itemView.findViewById(R.id.tv_rv_item_chose_tab))
    }
}
