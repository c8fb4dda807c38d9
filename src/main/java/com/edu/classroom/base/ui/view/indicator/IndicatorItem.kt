/*
 * One tab of an indicator: a clickable tab view, an anchor view the indicator uses, and a selected
 * or expanded state setter.
 */
package com.edu.classroom.base.ui.view.indicator

import android.view.View

interface IndicatorItem {

    /**
     * 用于显示indicator
     * 点击View
     */
    val tabView: View

    /**
     * 用于显示indicator
     * 锚点View
     */
    val anchorView: View

    /**
     * 设置状态
     * 是选中或展开状态
     */
    fun setTabSelected(selected: Boolean)
}
