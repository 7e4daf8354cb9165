/*
 * Starts the test server on the port given as the first argument, or on any free port when there
 * is none, and publishes its address through the "server.address" property. It then runs
 * FirstScreen in the same process through JUnitCore, prints any failure traces, stops the server
 * and exits with 0 on success or 1 on failure.
 */
package com.norsatra.svod.yilimeng

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norsatra.svod.yilimeng.act.GuideActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.io.File
import kotlin.system.exitProcess

/**
 * The app's start outside `mvn test`: the backend stand-in, then ShortVideoApplication and
 * GuideActivity under Robolectric (the host), printing what the first screen shows and saving it
 * as target/start-screen.png.
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        // A non-numeric first argument makes toInt throw before anything starts.
        val server = StubServer.start(if (args.isNotEmpty()) args[0].toInt() else 0)
        System.setProperty("server.address", server.address())
        println("Server: ${server.address()}")
        // runClasses runs in this JVM, so the property set above is visible to the app under
        // Robolectric.
        val result = JUnitCore.runClasses(FirstScreen::class.java)
        result.failures.forEach { println(it.trace) }
        server.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    /**
     * NATIVE graphics mode makes root.draw produce real pixels in the bitmap.
     */
    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    class FirstScreen {
        @Test
        fun show() {
            val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
            val root = activity.window.decorView
            println("First screen: ${activity.javaClass.simpleName}")
            printViews(root, "")
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
                println("Dialog over it:")
                printViews(it.window!!.decorView, "")
            }
            // The bitmap takes the decor view's size after setup laid it out; a zero width or
            // height would make createBitmap throw.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The relative path resolves against the working directory, and outputStream throws if
            // target/ does not exist there.
            val file = File("target/start-screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved ${file.absolutePath}")
        }

        private fun printViews(view: View, indent: String) {
            // Hidden and gone views are skipped together with their whole subtree.
            if (view.visibility != View.VISIBLE) return
            // Views without an id print an empty name.
            val name = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else ""
            val text = if (view is TextView) " \"${view.text}\"" else ""
            println("$indent${view.javaClass.simpleName} $name$text")
            if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), "$indent  ")
        }
    }
}
