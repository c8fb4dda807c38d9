/*
 * Base view holder for feed items. bind records the item, marks the holder bound and hands off to
 * onBind, whose default forwards to onBindItem. unbind calls onUnbind once per bind. Extras are
 * looked up by class in a map set through setExtras.
 */
package com.edu.android.common.adapter.allfeed.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class BaseItemViewHolder<T : AllFeedBaseViewItem?>(view: View) : RecyclerView.ViewHolder(view) {
    private var bound = false

    private var item: T? = null
    val context: Context
    /**
     * Keyed by class; getExtra returns null when no map was set or the class is absent.
     */
    private var extras: Map<Class<*>, Any?>? = null
    private var parentGroup: ViewGroup? = null
    fun setExtras(extras: Map<Class<*>, Any?>?) {
        this.extras = extras
    }

    fun setParentGroup(parentGroup: ViewGroup?) {
        this.parentGroup = parentGroup
    }

    fun getExtra(clazz: Class<*>): Any? {
        val result = PatchProxy.proxy(arrayOf<Any?>(clazz), this, changeQuickRedirect, false, 475)
        return if (result.isSupported) {
            result.result
        } else extras?.get(clazz)
    }

    open fun bind(item: T?, payloads: MutableList<Any?>) {
        if (PatchProxy.proxy(arrayOf<Any?>(item, payloads), this, changeQuickRedirect, false, 476).isSupported) {
            return
        }
        bound = true
        this.item = item
        // A subclass that overrides onBind without calling super skips onBindItem.
        onBind(item, payloads)
    }

    open fun onBind(item: T?, payloads: MutableList<Any?>) {
        if (PatchProxy.proxy(arrayOf<Any?>(item, payloads), this, changeQuickRedirect, false, 477).isSupported) {
            return
        }
        onBindItem(item)
    }

    fun unbind() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 478).isSupported) {
            return
        }
        // A second unbind without a bind in between does nothing here, so onUnbind runs at most
        // once per bind.
        if (!bound) return
        bound = false
        onUnbind()
    }

    open fun onUnbind() {}
    open fun onViewDetached() {}
    open fun onViewAttached() {}
    open fun onViewRecycled() {}
    open fun onBindItem(item: T?) {}

    init {
        // Read once from the item view, which stays the same for the holder's whole life.
        context = itemView.context
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
