package com.norsatra.svod.yilimeng

import android.app.Activity
import android.content.Intent
import android.os.Looper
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
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("Timed out waiting for $what")
    }

    /** Waits for [activity] to start its next screen and returns that intent. */
    fun nextScreen(activity: Activity): Intent {
        var intent: Intent? = null
        waitFor("the next screen of ${activity.javaClass.simpleName}") {
            intent = shadowOf(activity).nextStartedActivity
            intent != null
        }
        return intent!!
    }
}
