package com.edu.classroom.base.ui.fragment2

import androidx.lifecycle.ah
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.f_2

object ScopedComponents {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun <T> scopedComponent(owner: ah, componentProvider: () -> T): f_2<T> {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(owner, componentProvider), null, patchRedirect, true, 4869)
        if (proxy.isSupported) {
            return proxy.result as f_2<T>
        }
        return ScopedComponentDelegate(owner, componentProvider)
    }
}
