/*
 * A fragment pager adapter that serves pages from a list set from outside. Each page is reported
 * as changed, so pages are rebuilt whenever the pager is told its data changed.
 */
package com.edu.classroom.stimulate.ui.tab

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

class TabFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private var fragments: List<Fragment> = ArrayList()

    /**
     * The list is stored as given, and the pager is not notified here.
     */
    fun setFragments(fragments: List<Fragment>) {
        this.fragments = fragments
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * A position outside the list throws.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE: pages are rebuilt whenever the data set changes
        return -2
    }
}
