/*
 * Horizontal scroll view that forwards each scroll position change to one registered listener,
 * passing itself and the new and old offsets.
 */
package com.edu.classroom.base.ui.view.indicator

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView

class TabIndicatorScrollView : HorizontalScrollView {

    private var tabScrollListener: OnTabScrollChangeListener? = null

    constructor(context: Context) : super(context)


    public override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        tabScrollListener?.onTabScrollChanged(this, l, t, oldl, oldt)
    }

    /**
     * Replaces any previous listener; changes made before registration reach no one.
     */
    fun setOnTabScrollChangeListener(li: OnTabScrollChangeListener) {
        tabScrollListener = li
    }

    interface OnTabScrollChangeListener {
        fun onTabScrollChanged(view: View, l: Int, t: Int, oldl: Int, oldt: Int)
    }
}
