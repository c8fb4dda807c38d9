/*
 * Finds an object of a requested type for a fragment. The search goes upward through the
 * fragment's parent fragments, then its activity, then the application. findHost drives the search
 * and returns the first match, and isInstanceOf does each type test.
 */
package com.edu.classroom.base.ui.fragment2

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object HostFinder {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    /**
     * Returns the nearest parent fragment, else the activity, else the application
     * that is an instance of [clazz].
     */
    @JvmStatic
    fun <T> findHost(clazz: Class<T>, fragment: Fragment): T {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(clazz, fragment), null, patchRedirect, true, 4867)
        if (proxy.isSupported) {
            return proxy.result as T
        }
        var parent: Fragment? = fragment
        while (true) {
            // The fragment passed in is never tested itself; the first check is on its direct
            // parent.
            parent = parent!!.parentFragment
            if (parent == null) {
                break
            }
            if (isInstanceOf(parent, clazz)) {
                return parent as T
            }
        }
        val activity: FragmentActivity? = fragment.activity
        if (isInstanceOf(activity, clazz)) {
            return activity as T
        }
        // A detached fragment has no activity, so the activity and application checks both fail
        // and the method throws.
        val application: Application? = if (activity != null) {
            activity.getApplication()
        } else {
            null
        }
        if (isInstanceOf(application, clazz)) {
            return application as T
        }
        // Reached only when no candidate matches; the message holds the simple name of clazz and
        // the fragment's canonical class name.
        throw IllegalArgumentException(("" + clazz.getSimpleName() + " was found for %s").format(fragment.javaClass.canonicalName))
    }

    private fun isInstanceOf(o: Any?, c: Class<*>): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(o, c), this, patchRedirect, false, 4868)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        return c.isInstance(o)
    }
}
