/*
 * Compares an old and a new list of feed items for RecyclerView's DiffUtil. Items at two positions
 * count as the same item when their runtime classes match. They count as unchanged when they are
 * the same object or the old item's isSameContent accepts the new one. Every method first asks
 * PatchProxy, and returns the proxy's result instead of running its body when it reports
 * isSupported.
 */
package com.edu.android.common.adapter.allfeed.diff

import androidx.recyclerview.widget.DiffUtil
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * DiffCallback：在新旧数据之间找到相同的项目，旧数据不存在的视为新数据进行动画插入操作，新数据中不存在的视为废弃数据做动画移除操作
 */
class DiffCallback(private val newList: List<AllFeedBaseViewItem>, private val oldList: List<AllFeedBaseViewItem>) : DiffUtil.Callback() {

    /**
     * The constructor takes the new list first and the old list second, so swapping the arguments
     * reverses the reported inserts and removals.
     */
    override fun getOldListSize(): Int {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 450)
        return if (result.isSupported) {
            result.result as Int
        } else oldList.size
    }

    override fun getNewListSize(): Int {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 451)
        return if (result.isSupported) {
            result.result as Int
        } else newList.size
    }

    /**
     * Class equality alone decides identity, so any two items of one class match, and DiffUtil
     * then relies on areContentsTheSame to decide whether to rebind.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(oldItemPosition, newItemPosition), this, changeQuickRedirect, false, 452)
        return if (result.isSupported) {
            result.result as Boolean
        } else isSameItemClass(oldList[oldItemPosition], newList[newItemPosition])
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(oldItemPosition, newItemPosition), this, changeQuickRedirect, false, 453)
        return if (result.isSupported) {
            result.result as Boolean
        } else areContentsEqual(oldList[oldItemPosition], newList[newItemPosition])
    }

    /**
     * ItemClass是否相同
     */
    private fun isSameItemClass(oldItem: AllFeedBaseViewItem?, newItem: AllFeedBaseViewItem?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(oldItem, newItem), this, changeQuickRedirect, false, 454)
        return if (result.isSupported) {
            result.result as Boolean
        } else if (oldItem != null && newItem != null) {
            // This branch is reached only when both items are non-null; the next branch treats two
            // nulls as the same and exactly one null as different.
            oldItem.javaClass == newItem.javaClass
        } else oldItem == null && newItem == null
    }

    /**
     * 按不同ItemClass，使用不同的方式对比内容是否有变化
     */
    private fun areContentsEqual(oldItem: AllFeedBaseViewItem?, newItem: AllFeedBaseViewItem?): Boolean {
        // The identity check comes first and also covers both being null. A null old item with a
        // non-null new item yields false; otherwise the old item's isSameContent decides.
        val result = PatchProxy.proxy(arrayOf<Any?>(oldItem, newItem), this, changeQuickRedirect, false, 455)
        return if (result.isSupported) {
            result.result as Boolean
        } else oldItem === newItem || oldItem != null && oldItem.isSameContent(newItem)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
