/*
 * A tab for a pager indicator that inflates a title layout and reports selection through
 * TabIndicatorCallback by marking itself selected and bolding the title. titleBold stays in step
 * with the typeface because its setter calls setBold. The initial false does not run that setter,
 * so the layout's own typeface applies until the first change.
 */
package com.example.homework.teacher

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.edu.android.daliketang.R
import com.edu.android.indicator.TabIndicatorCallback
import kotlinx.android.synthetic.main.course_detail_view_pager_indicator_tab.view.*

class TabIndicatorView : RelativeLayout, TabIndicatorCallback {

    var titleBold: Boolean = false
        set(value) {
            field = value
            setBold(value)
        }

    constructor(context: Context?) : super(context)

    // Runs after super(context) in the single constructor, so the context is ready for inflation.
    init {
        init()
    }

    private fun init() {
        // Lets the inflated children draw outside this layout's bounds and padding.
        clipChildren = false
        clipToPadding = false
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context)
            .inflate(R.layout.course_detail_view_pager_indicator_tab, this)
        // The title view exists only after the inflate above, so this color call must follow it.
        titleView.setTextColor(ContextCompat.getColor(context, R.color.font_color_f0))
    }


    val titleView: TextView
        get() = view_pager_indicator_tab_title

    /**
     * 设置文字加粗
     */
    private fun setBold(isBold: Boolean) {
        if (isBold) {
            titleView.typeface = Typeface.DEFAULT_BOLD
        } else {
            titleView.typeface = Typeface.DEFAULT
        }
    }

    fun setTabTitle(title: String) {
        titleView.text = title
    }

    override fun getAnchorView(): View {
        return titleView
    }

    override fun getTabView(): View {
        return this
    }

    override fun onSelectedChange(isSelected: Boolean) {
        this.isSelected = isSelected
        titleBold = isSelected
    }

    /**
     * 不做额外处理，直接交给父类处理触摸事件
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }
}
