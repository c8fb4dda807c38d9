/*
 * Exposes a tab's view and anchor view, and receives selection changes.
 */
package com.edu.android.indicator

import android.view.View

interface TabIndicatorCallback {

    fun getTabView(): View

    fun getAnchorView(): View

    /**
     * 告诉 indicator 被选中或者取消选中
     */
    fun onSelectedChange(isSelected: Boolean)
}
