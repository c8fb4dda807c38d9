/*
 * A tab for a pager indicator that inflates a layout holding one title text and shows selection by
 * fading that title. As an IndicatorItem it offers the title as the anchor view and the whole
 * layout as the tab view. setTabSelected sets the view's selected state and then runs a short
 * alpha animation. The bold flag is applied through the text paint, and child lookups go through a
 * lazily created id-to-view map, so the title is searched for only once.
 */
package com.edu.classroom.stimulate.ui.tab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.edu.android.daliketang.R
import com.edu.classroom.base.ui.animation2.SequenceAnimators
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator
import com.edu.classroom.base.ui.view.indicator.IndicatorItem
import java.util.HashMap

class IndicatorTabView : RelativeLayout, IndicatorItem {
    /**
     * Created on first use in findViewCached; it maps layout ids to the child views already found.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override val anchorView: View
        get() = titleView

    override val tabView: View
        get() = this

    constructor(context: Context?) : super(context) {
        init()
    }

    private fun init() {
        // Children may draw outside this layout's bounds and padding, so the animated title is not
        // cut off.
        clipChildren = false
        clipToPadding = false

        setupViews()
    }

    private fun setupViews() {
        LayoutInflater.from(context).inflate(R.layout.stimulate_view_pager_indicator_tab, this)
        // This runs right after inflation, so titleView resolves here and the first lookup fills
        // the cache.
        titleView.setTextColor(context.resources.getColor(R.color.font_color_f4))
    }

    var titleBold = false
        set(value) {
            field = value
            setBold(value)
        }

    /**
     * Fake bold is drawn by the paint, so it works without a bold font face.
     */
    private fun setBold(bold: Boolean) {
        titleView.paint.isFakeBoldText = bold
    }

    /**
     * Every access goes through the cache; the cast throws if that id is not a TextView.
     */
    private val titleView: TextView
        get() = findViewCached(R.id.view_pager_indicator_tab_title) as TextView

    fun setTabTitle(title: String) {
        titleView.text = title
    }

    override fun setTabSelected(selected: Boolean) {
        isSelected = selected
        animateSelection(selected)
    }

    /**
     * Each call builds and starts a new one-step sequence on the title; selecting fades it from
     * 0.5 to 1 alpha, and deselecting fades it from 1 to 0.5.
     */
    private fun animateSelection(selected: Boolean) {
        SequenceAnimators.createSequence {
            addAnimation {
                setTargets(listOf(titleView))
                if (selected) {
                    animateAlpha(0.5f, 1f)
                } else {
                    animateAlpha(1f, 0.5f)
                }
                setInterpolator(OvershootInterpolator(2.95f))
                duration = 420
            }
        }.start()
    }

    fun findViewCached(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A stored null counts as a miss, so an id that is not found is searched for again on each
        // call.
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
            return view
        }
        return view
    }
}
