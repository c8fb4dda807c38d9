/*
 * Base tab fragment that keeps a loaded flag for subclasses and caches findViewById results by id.
 * The cache lives from the first lookup until onDestroyView clears it, so lookups made after the
 * view is recreated search the new view tree.
 */
package com.edu.android.common.activity

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.HashMap

/**
 * 带加载状态与视图缓存的 Tab Fragment 基类。
 */
abstract class BaseTabFragment : BaseFragment() {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Read and written only through isLoaded and setLoaded; nothing in this class resets it.
     */
    private var loaded = false
    private var viewCache: HashMap<Int, View?>? = null

    fun isLoaded(): Boolean {
        return loaded
    }
    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    /**
     * 按 id 查找视图并缓存结果。
     */
    open fun findCachedView(id: Int): View? {
        val result = PatchProxy.proxy(arrayOf(id), this, patchRedirect, false, 382)
        if (result.isSupported) {
            return result.result as View?
        }
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![id]
        // A cached null counts as a miss, so an id that was not found before is searched again.
        // When the fragment has no view, it returns null and caches nothing.
        if (view == null) {
            view = (this.view
                ?: return null).findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    open fun clearViewCache() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 383).isSupported) {
            return
        }
        viewCache?.clear()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 384).isSupported) {
            return
        }
        super.onDestroyView()
        clearViewCache()
    }
}
