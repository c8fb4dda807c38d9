/*
 * A tab for a page indicator that inflates its own layout and keeps a single title TextView inside
 * it. It reports that title to the indicator as the anchor view and itself as the tab view. When
 * the indicator changes the selection, the tab updates its selected state and switches the title
 * between bold and normal type.
 */
package com.ec.android.sutdent.ui.viewpager

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.edu.android.daliketang.R
import com.edu.android.indicator.TabIndicatorCallback

class ViewPagerIndicatorTab(context: Context?) : RelativeLayout(context),
    TabIndicatorCallback {

    init {
        initView()
    }

    private fun initView() {
        // Neither children nor padding are clipped, so content may draw past the tab's bounds.
        clipChildren = false
        clipToPadding = false
        inflateTabLayout()
    }

    private fun inflateTabLayout() {
        // Inflates into this layout as its root, so the title can be found by id from then on.
        LayoutInflater.from(context).inflate(R.layout.course_detail_view_pager_indicator_tab, this)
        val titleView = getTitleView()
        titleView.setTextColor(context.resources.getColor(R.color.font_color_f0))
    }

    /**
     * Looks the title up by id on every call instead of caching it.
     */
    fun getTitleView(): TextView {
        return findViewById(R.id.view_pager_indicator_tab_title)
    }

    /**
     * Each assignment re-applies the title typeface at once. The initial false does not run the
     * setter.
     */
    var titleBold = false
        set(value) {
            field = value
            setBold(value)
        }

    private fun setBold(bold: Boolean) {
        getTitleView().typeface =
                if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    fun setTabTitle(title: String) {
        getTitleView().text = title
    }


    override fun getAnchorView(): View {
        return getTitleView()
    }

    override fun getTabView(): View {
        return this
    }

    /**
     * The selected state and the bold title both follow the flag the indicator passes in.
     */
    override fun onSelectedChange(selected: Boolean) {
        isSelected = selected
        titleBold = selected
    }
}
