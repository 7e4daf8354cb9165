package com.norsatra.svod.yilimeng.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Scroll listener for a list paged by snapHelper. Every scroll event goes on to the callback; when
 * a scroll settles on another item than the one the list rested on before, that one is released
 * and the snapped one is selected.
 */
class RecyclerScrollHelper(
    private val snapHelper: SnapHelper,
    private val callback: ItemClickCallback
) : RecyclerView.OnScrollListener() {
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    /**
     * NO_POSITION until the first scroll starts. A settle from NO_POSITION selects the item
     * without releasing anything.
     */
    private var restingPosition = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // The callback sees the state change before any release or selection.
        callback.onScrollStateChanged(recyclerView, newState)
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager)
        // With no child to snap to, the position is NO_POSITION, and nothing is selected.
        val position = snapView?.let { layoutManager.getPosition(it) } ?: RecyclerView.NO_POSITION
        // scrollState holds the previous state, so leaving IDLE marks the start of a scroll.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // A scroll begins: remember the item the list rests on.
            restingPosition = position
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && snapView != null && position != restingPosition) {
            if (restingPosition != RecyclerView.NO_POSITION) {
                // The view is null when the released item has already left the screen.
                callback.onItemReleased(layoutManager.findViewByPosition(restingPosition), restingPosition)
            }
            restingPosition = position
            callback.onItemSelected(snapView, position)
        }
        scrollState = newState
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        callback.onScrolled(recyclerView, dx, dy)
    }

    interface ItemClickCallback {
        fun onItemReleased(view: View?, position: Int)
        fun onItemSelected(targetView: View?, position: Int)
        fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
        fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
    }
}
