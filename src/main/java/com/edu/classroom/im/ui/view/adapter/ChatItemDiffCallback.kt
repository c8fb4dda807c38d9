/*
 * Abstract DiffItem base whose isContentSame and isSameItem return the DiffItem defaults through
 * super, unless PatchProxy.proxy, given the shared static redirect, reports a supported result, in
 * which case that Boolean is returned instead.
 */
package com.edu.classroom.im.ui.view.adapter

import com.android.clivia.DiffItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class ChatItemDiffCallback : DiffItem {
    override fun isContentSame(newItem: DiffItem): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(newItem), this, redirect,
                false, 8531)
        return if (result.isSupported) {
            result.result as Boolean
        } else super.isContentSame(newItem)
    }

    override fun isSameItem(newItem: DiffItem): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(newItem), this, redirect,
                false, 8532)
        return if (result.isSupported) {
            result.result as Boolean
        } else super.isSameItem(newItem)
    }

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }
}
