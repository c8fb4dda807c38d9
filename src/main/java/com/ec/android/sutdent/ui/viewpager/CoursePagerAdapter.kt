/*
 * Supplies a ViewPager with fragments from a replaceable list and titles its pages. Returning
 * POSITION_NONE makes every page be rebuilt after notifyDataSetChanged.
 */
package com.ec.android.sutdent.ui.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class CoursePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Replaced whole by callers. Count and items read it directly, so assign the new list before
     * calling notifyDataSetChanged.
     */
    var fragments: List<Fragment> = ArrayList()

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // With one page or none, every title is empty. With three pages, position 0 gets the first
        // title and positions 1 and 2 get the second.
        return if (fragments.size > 1) {
            if (position == 0) "待上课程" else "已上课程"
        } else {
            ""
        }
    }

    //notifyDataSetChanged 这个方法生效
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

}
