/*
 * Backs a RecyclerView list that mixes up to four row kinds, each with its own layout and binder
 * passed to the constructor. getItemViewType decides the kind, onCreateViewHolder inflates the
 * matching layout, and the holder asks getItemViewType again at bind time to pick the binder. In a
 * staggered grid, every kind but the default spans the full width.
 */
package com.norsatra.svod.yilimeng.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.norsatra.svod.yilimeng.netdata.VideoBean

class MultiTypeAdapter<T>(
    private val defaultLayoutId: Int,
    private val items: List<T>,
    private val headerBinder: ((View, T, Int) -> Unit)?,
    private val headerLayoutId: Int,
    private val secondItemBinder: ((View, T, Int) -> Unit)?,
    private val secondItemLayoutId: Int,
    private val errorBinder: ((View, T, Int) -> Unit)?,
    private val errorLayoutId: Int,
    private val defaultBinder: (View, T, Int) -> Unit
) : RecyclerView.Adapter<MultiTypeAdapter<T>.MultiItemViewHolder>() {

    /**
     * Inner so that bindItem can reach the adapter's binders and getItemViewType.
     */
    inner class MultiItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(item: T, position: Int) {
            // A null header, second or error binder leaves the inflated layout as it is, with no
            // data bound.
            when (getItemViewType(position)) {
                1 -> {
                    headerBinder?.invoke(itemView, item, position)
                }
                2 -> {
                    secondItemBinder?.invoke(itemView, item, position)
                }

                3 -> {
                    errorBinder?.invoke(itemView, item, position)
                }
                else -> {
                    defaultBinder(itemView, item, position)
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: MultiItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        // adapterPosition can be NO_POSITION (-1) while a change is pending or the item is removed;
        // such a view keeps the span it has, since items[-1] would throw in getItemViewType.
        val position = holder.adapterPosition
        val lp = holder.itemView?.layoutParams
        if (position != RecyclerView.NO_POSITION && lp != null && lp is StaggeredGridLayoutManager.LayoutParams) {
            // Kinds 1, 2 and 3 span all columns; kind 0 takes one column.
            val isStaggeredGridFullSpan = getItemViewType(position) != 0
            lp.isFullSpan = isStaggeredGridFullSpan
        }
    }

    override fun onBindViewHolder(holder: MultiItemViewHolder, position: Int) {
        val item = items[position]
        holder.bindItem(item, position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Only VideoListBean items get a special kind: position 0 gives 1, position 1 gives 2, and a
     * later item with showError set gives 3; the checks run in that order, so an item at position
     * 0 or 1 is never 3 even with showError set. Items of any other class are always 0.
     */
    override fun getItemViewType(position: Int): Int {
        if(items[position] is VideoBean.DataBean.VideoListBean){
            if(position == 0){
                return 1
            }else if(position == 1){
                return 2
            }else if((items[position] as VideoBean.DataBean.VideoListBean).showError){
                return 3
            }
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiItemViewHolder {
        val layoutId = when (viewType) {
            1 -> headerLayoutId
            2 -> secondItemLayoutId
            3 -> errorLayoutId
            else -> defaultLayoutId
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)
        return MultiItemViewHolder(view)
    }

}
