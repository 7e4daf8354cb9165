/*
 * Groups small reusable listeners as nested types of a plain class that is not itself an Activity:
 * popup closers, controls for a video player inside list rows, and a QQ callback that ignores
 * results. The player listeners look up the SuperPlayerView and play icon by ResourceViewIds ids
 * inside the row view they were built with, or inside the recycled holder's view.
 */
package com.norsatra.svod.yilimeng.act

import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.norsatra.svod.yilimeng.ResourceViewIds
import com.tencent.liteav.demo.play.SuperPlayerView
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

class TestDetailActivity {
    /**
     * Suspends without blocking the thread, so it can only be called from a coroutine.
     */
    private suspend fun delayedTask(delayMillis: Long) {
        kotlinx.coroutines.delay(delayMillis)
    }

    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    /**
     * This listener and ClosePopupOnBackListener both only dismiss the popup they were given.
     */
    class ClosePopupOnCancelListener(private val window: PopupWindow) : View.OnClickListener {
        override fun onClick(v: View) {
            window.dismiss()
        }
    }

    class ClosePopupOnBackListener(private val window: PopupWindow) : View.OnClickListener {
        override fun onClick(v: View) {
            window.dismiss()
        }
    }

    class PausePlayerClickListener(private val itemView: View) : View.OnClickListener {
        /**
         * Pauses the row's player and shows the play icon so the user can resume.
         */
        override fun onClick(v: View) {
            itemView.findViewById<SuperPlayerView>(ResourceViewIds.spv).onPause()
            itemView.findViewById<ImageView>(ResourceViewIds.iv_play).visibility = View.VISIBLE
        }
    }

    class ResumePlayerClickListener(private val itemView: View) : View.OnClickListener {
        /**
         * Hides the clicked view itself rather than a looked-up one, so it hides the play icon
         * only when set on that icon.
         */
        override fun onClick(v: View) {
            itemView.findViewById<SuperPlayerView>(ResourceViewIds.spv).onResume()
            v.visibility = View.INVISIBLE
        }
    }

    object PlayerRecycleListener : RecyclerView.RecyclerListener {
        /**
         * Pauses and then resets the player of a recycled row so a reused view does not keep old
         * playback; ?. skips rows without that view.
         */
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            holder.itemView.findViewById<SuperPlayerView>(ResourceViewIds.spv)?.onPause()
            holder.itemView.findViewById<SuperPlayerView>(ResourceViewIds.spv)?.resetPlayer()
        }
    }

    /**
     * Ignores every QQ callback outcome.
     */
    class NoOpUiListener : IUiListener {
        override fun onComplete(response: Any?) {}
        override fun onError(error: UiError?) {}
        override fun onCancel() {}
    }
}
