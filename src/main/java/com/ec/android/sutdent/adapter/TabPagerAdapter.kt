/*
 * Backs a ViewPager with a replaceable list of fragments: setFragments swaps the list and notifies
 * the pager, and getItem and getCount read straight from it.
 */
package com.ec.android.sutdent.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.ArrayList

class TabPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    private val fragments = ArrayList<Fragment>()

    /**
     * Passing null clears the pages; passing three fragments makes getCount return 3.
     */
    fun setFragments(list: List<Fragment>?) {
        fragments.clear()
        if (list != null) {
            fragments.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItem(i: Int): Fragment {
        // An index outside the list throws IndexOutOfBoundsException.
        return fragments[i]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Page 0 and every other page return the same title text.
        if (position == 0) {
            return ""
        }
        return ""
    }
}
