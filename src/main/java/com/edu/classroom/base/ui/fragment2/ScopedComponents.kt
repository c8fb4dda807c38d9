/*
 * Wraps a ViewModelStoreOwner and a component provider in ScopedComponentDelegate and returns it
 * as a Lazy, unless a redirect set in patchRedirect supplies the result instead.
 */
package com.edu.classroom.base.ui.fragment2

import androidx.lifecycle.ViewModelStoreOwner
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ScopedComponents {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun <T> scopedComponent(owner: ViewModelStoreOwner, componentProvider: () -> T): Lazy<T> {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(owner, componentProvider), null, patchRedirect, true, 4869)
        if (proxy.isSupported) {
            return proxy.result as Lazy<T>
        }
        return ScopedComponentDelegate(owner, componentProvider)
    }
}
