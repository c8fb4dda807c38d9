package com.edu.classroom.stimulate.ui.tab

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.c_2
import androidx.fragment.app.s

class TabFragmentAdapter(fm: FragmentManager) : s(fm) {
    private var fragments: List<c_2> = ArrayList()

    fun setFragments(fragments: List<c_2>) {
        this.fragments = fragments
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): c_2 {
        return fragments[position]
    }

    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE: pages are rebuilt whenever the data set changes
        return -2
    }
}
