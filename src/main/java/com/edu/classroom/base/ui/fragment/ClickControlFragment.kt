/*
 * Blocks touches on an attached ClickInterceptable while the fragment is hidden, and caches child
 * views by id. Touch blocking follows onHiddenChanged only after setClickControlLayout has been
 * called. The cache fills lazily and is emptied in onDestroyView, so entries do not outlive their
 * root view.
 */
package com.edu.classroom.base.ui.fragment

import android.view.View

import androidx.fragment.app.Fragment

import com.edu.classroom.base.ui.view.clickcontrollayout.ClickInterceptable

import java.util.HashMap

/**
 * control with a ClickInterceptable
 */
open class ClickControlFragment: Fragment() {
    private var clickControlLayout: ClickInterceptable? = null
    private var viewCache: HashMap<Int, View?>? = null

    fun setClickControlLayout(clickControlLayout: ClickInterceptable?) {
        this.clickControlLayout = clickControlLayout
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        clickControlLayout?.setInterceptTouch(hidden)
    }

    open fun findCachedView(id: Int): View? {
        var viewCache = this.viewCache
        if (viewCache == null) {
            viewCache = HashMap()
            this.viewCache = viewCache
        }
        var view = viewCache.get(id)
        if (view == null) {
            // With no root view, nothing is cached and null is returned. A null findViewById
            // result is stored, but it is looked up again on the next call.
            val root = getView() ?: return null
            view = root.findViewById(id)
            viewCache.put(id, view)
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
