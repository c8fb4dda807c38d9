package com.edu.classroom.base.device

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner

/**
 * Small fragment chores of the classroom panels.
 */
object FragmentUtils {

    /** Closes a panel fragment: pops its back-stack entry (named by its tag) if that is the top one, else removes it. */
    @JvmStatic
    fun popFragment(fragment: Fragment) {
        val manager = fragment.parentFragmentManager
        val count = manager.backStackEntryCount
        if (count > 0 && fragment.tag != null && manager.getBackStackEntryAt(count - 1).name == fragment.tag) {
            manager.popBackStack()
        } else {
            remove(fragment)
        }
    }

    /** Removes the fragment from its manager (state loss allowed: panels carry no state). */
    @JvmStatic
    fun remove(fragment: Fragment) {
        if (!fragment.isAdded) return
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    /** The lifecycle owner a view lives in: its view-tree owner, else the fragment or activity that holds it. */
    @JvmStatic
    fun findLifecycleOwner(view: View): LifecycleOwner? {
        ViewTreeLifecycleOwner.get(view)?.let { return it }
        try {
            return androidx.fragment.app.FragmentManager.findFragment<Fragment>(view).viewLifecycleOwner
        } catch (e: IllegalStateException) {
            // not inside a fragment
        }
        var context = view.context
        while (context is android.content.ContextWrapper) {
            if (context is LifecycleOwner) return context
            context = context.baseContext
        }
        return null
    }
}
