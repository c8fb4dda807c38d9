/*
 * Base RecyclerView holder for chat rows that also serves as a LayoutContainer, giving subclasses
 * findCachedView, which looks each view id up under containerView once and keeps the result in a
 * lazily created map.
 */
package com.edu.classroom.im.ui.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.android.extensions.LayoutContainer

internal abstract class ChatViewHolderBase<T>(containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
    private var viewCache: HashMap<Int, View?>? = null

    open fun findCachedView(id: Int): View? {
        val result = PatchProxy.proxy(arrayOf<Any>(id), this, redirect,
                false, 8529)
        if (result.isSupported) {
            return result.result as View?
        }
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            // Returns null without caching anything when there is no containerView.
            val root = containerView ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }
}
