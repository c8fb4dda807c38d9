/*
 * A concrete feed adapter backed by a list that updateItems replaces in full. FullUpdate refreshes
 * every row, while PartUpdate diffs the old and new snapshots and dispatches only the changes.
 * View types and binding come from the base adapter.
 */
package com.edu.android.common.adapter.allfeed.adapter

import androidx.recyclerview.widget.DiffUtil
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.diff.DiffCallback

/**
 * Feed 列表页适配器
 *
 */
open class AllFeedListAdapter(controlMap: Map<Class<*>, Any?> = emptyMap<Class<*>, Any>()) :
    BaseAllFeedAdapter(controlMap) {

    private var items: MutableList<AllFeedBaseViewItem?> = ArrayList()

    /**
     * 更新Feed流数据
     */
    @Deprecated("请使用 updateItems(items, mode)")
    open fun updateItems(items: List<AllFeedBaseViewItem>?) {
        updateItems(items, UpdateMode.FullUpdate)
    }

    /**
     * 更新数据源
     */
    open fun updateItems(items: List<AllFeedBaseViewItem>?, mode: UpdateMode) {
        var items: List<AllFeedBaseViewItem>? = items
        // A null argument is treated as an empty list, so the adapter is cleared.
        if (items == null) {
            items = ArrayList<AllFeedBaseViewItem>()
        }
        // Snapshots are taken before the backing list is cleared, so the diff compares the
        // previous contents rather than the already replaced list.
        val oldList: ArrayList<AllFeedBaseViewItem?> = ArrayList<AllFeedBaseViewItem?>(
            this.items
        )
        val newList: ArrayList<AllFeedBaseViewItem?> = ArrayList<AllFeedBaseViewItem?>(
            items
        )

        // The backing list is updated before any notification, so rows RecyclerView rebinds read
        // the new items through getItem.
        this.items.clear()
        this.items.addAll(items)

        if (mode === UpdateMode.FullUpdate) {
            notifyDataSetChanged()
        } else if (mode === UpdateMode.PartUpdate) {
            // requireNoNulls throws IllegalArgumentException if either snapshot holds a null.
            // Passing true makes DiffUtil also detect moved items.
            val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(
                DiffCallback(newList.requireNoNulls(), oldList.requireNoNulls()),
                true
            )
            result.dispatchUpdatesTo(this)
        }
    }

    /**
     *  根据位置获取Item
     */
    override fun getItem(position: Int): AllFeedBaseViewItem? {
        return this.items.get(position)
    }

    override fun getItemCount(): Int {
        return this.items.size
    }
}
