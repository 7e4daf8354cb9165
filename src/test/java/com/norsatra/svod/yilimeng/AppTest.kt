package com.norsatra.svod.yilimeng

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

/**
 * Base of the tests: the backend stand-in runs in-process on a free port for each test class, and
 * the app is pointed at it through the server.address setting.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start()
            // The address is set only after the server starts, as its port is known only then.
            // Tests that change it must put it back.
            System.setProperty("server.address", server.address())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /** Runs the main looper until [done] holds (the server's answers arrive on other threads). */
    fun waitFor(what: String, done: () -> Boolean) {
        // The wait gives up after 15 seconds. Idling the main looper first delivers posted
        // callbacks before each check.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // The short sleep lets the network threads move on between idles.
            Thread.sleep(20)
        }
        fail("Timed out waiting for $what")
    }

    /** From now on, the rows [list]'s adapter was told of: as a whole, inserted or removed. */
    fun toldRows(list: RecyclerView): () -> Int {
        val adapter = list.adapter!!
        // Counting starts from the current item count. onChanged resets the total to the adapter's
        // count, while range notices adjust it by their count, so a notice sent without a data
        // change still moves the total.
        var told = adapter.itemCount
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { told = adapter.itemCount }
            override fun onItemRangeInserted(at: Int, count: Int) { told += count }
            override fun onItemRangeRemoved(at: Int, count: Int) { told -= count }
        })
        return { told }
    }

    /** Waits for [activity] to start its next screen and returns that intent. */
    fun nextScreen(activity: Activity): Intent {
        var intent: Intent? = null
        waitFor("the next screen of ${activity.javaClass.simpleName}") {
            // nextStartedActivity takes the intent off the queue, so each call sees a later start.
            intent = shadowOf(activity).nextStartedActivity
            intent != null
        }
        return intent!!
    }
}
