/*
 * Backs a RecyclerView list with a default row layout and an optional second layout, each bound by
 * its own function. getItemViewType picks kind 1 or the base kind, onCreateViewHolder inflates
 * secondaryLayoutId for kind 1 and defaultLayoutId otherwise, and bindItem checks the kind again
 * to choose the binder.
 */
package com.norsatra.svod.yilimeng.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norsatra.svod.yilimeng.netdata.VideoDetailBean

class SingleTypeAdapter<T>(
    private val defaultLayoutId: Int,
    private val items: List<T>,
    private val secondaryBinder: ((View, T, Int) -> Unit)? = null,
    private val secondaryLayoutId: Int = 0,
    private val primaryBinder: (View, T, Int) -> Unit
) : RecyclerView.Adapter<SingleTypeAdapter<T>.SingleItemViewHolder>() {

    inner class SingleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(item: T, position: Int) {
            // With kind 1 and no secondaryBinder the row is left as inflated.
            if (getItemViewType(position) == 1) {
                secondaryBinder?.invoke(itemView, item, position)
            } else {
                primaryBinder(itemView, item, position)
            }
        }
    }

    override fun onBindViewHolder(holder: SingleItemViewHolder, position: Int) {
        val item = items[position]
        holder.bindItem(item, position)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        if (items[position] is VideoDetailBean.DataBean) {
            // A DataBean whose videoLink is null, empty, or contains "mp4" (for example
            // "clip.mp4") gets kind 1; a link such as "stream.m3u8", or any item that is not a
            // DataBean, gets the base kind, 0.
            if ((items[position] as VideoDetailBean.DataBean).videoLink.isNullOrEmpty() || (items[position] as VideoDetailBean.DataBean).videoLink?.contains("mp4") == true) {
                return 1
            }
        }
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleItemViewHolder {
        val layoutId = if (viewType == 1) secondaryLayoutId else defaultLayoutId
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)
        return SingleItemViewHolder(view)
    }
}
