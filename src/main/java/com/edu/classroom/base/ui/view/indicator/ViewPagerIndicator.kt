/*
 * Shows a row of tabs in a horizontal scroller, with a short line under them that follows a
 * ViewPager's paging. setTabs adds each Tab's view to a horizontal LinearLayout inside the
 * scroller. The line is a separate LinearLayout laid out below the scroller and aligned to its
 * left edge, and it moves only through translationX. The page callbacks move the line with
 * updateLinePosition, mark the selected tab and scroll it into view. The scroller's own scroll
 * listener moves the line back under the current page whenever the tab row is scrolled by hand.
 */
package com.edu.classroom.base.ui.view.indicator

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.p
import com.edu.android.daliketang.R
import com.edu.classroom.base.ui.animation2.SequenceAnimators
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class ViewPagerIndicator : RelativeLayout, ViewPager.OnPageChangeListener {

    /**
     * Every method below first passes its arguments to PatchProxy.proxy with this field. If the
     * result reports isSupported, the method returns at once, and isValidPosition returns the
     * proxied result instead.
     */
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * This is the viewPager which will be linked to this indicator.
     */
    private var viewPager: ViewPager? = null
    /**
     * The tab container
     */
    private lateinit var tabsContainer: LinearLayout
    /**
     * The tab container scroller
     */
    private lateinit var tabsScrollContainer: TabIndicatorScrollView
    /**
     * The bottom line container
     */
    private lateinit var bottomContainer: LinearLayout

    /**
     * Determines if the bottom line is visible
     */
    private var bottomLineEnabled: Boolean = false

    /**
     * Keep track of the view pager's scroll status
     */
    private var scrollState: Int = 0

    /**
     * Keep track of the position we've selected
     */
    private var lastSelectedPosition: Int = 0

    /**
     * The list of tabs in this indicator
     */
    private var tabs = ArrayList<Tab>()

    /**
     * Keep track of the current selected tab
     */
    private var selectedPosition = -1

    /**
     * The gap between each tab
     */
    private var tabGap = p.a(getContext(), 32f).toInt()

    /**
     * The line's width
     */
    private var lineWidth = p.a(getContext(), 6f).toInt()

    /**
     * The line's height
     */
    private var lineHeight = p.a(getContext(), 3f).toInt()

    /**
     * The line's drawable
     */
    private var lineDrawable: Drawable = getContext().resources.getDrawable(R.drawable.bg_view_pager_indicator)

    /**
     * The line top margin
     */
    private var lineTopMargin = p.a(getContext(), 2f).toInt()

    /**
     * Each constructor ends in initAttributes, which builds the child views. With no AttributeSet,
     * every dimension keeps the default set in the field initializers.
     */
    constructor(context: Context) : super(context) {
        initAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, style: Int) : super(context, attrs, style) {
        initAttributes(attrs)
    }

    /**
     * Gets a List of tabs in this indicator.
     *
     * @return The List object
     */
    fun getTabs(): List<Tab> {
        // Returns the same list object the indicator uses, not a copy, so changing it bypasses
        // setTabs and the views it builds.
        return tabs
    }

    /**
     * Init attributes, with `null` can init by pure code
     * @param attrs
     */
    private fun initAttributes(attrs: AttributeSet?) {
        if (PatchProxy.proxy(arrayOf(attrs), this, patchRedirect, false, 5172).isSupported) {
            return
        }
        setClipChildren(false)
        // A styled attribute that is missing falls back to the field's current default, and a
        // missing line drawable keeps bg_view_pager_indicator.
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator)
        if (typedArray != null) {
            tabGap = typedArray.getDimensionPixelOffset(R.styleable.ViewPagerIndicator_tab_gap, tabGap)
            lineWidth = typedArray.getDimensionPixelOffset(R.styleable.ViewPagerIndicator_line_width, lineWidth)
            lineHeight = typedArray.getDimensionPixelOffset(R.styleable.ViewPagerIndicator_line_height, lineHeight)
            lineTopMargin = typedArray.getDimensionPixelOffset(R.styleable.ViewPagerIndicator_line_top_margin, lineTopMargin)
            lineDrawable = typedArray.getDrawable(R.styleable.ViewPagerIndicator_line_drawable) ?: lineDrawable
            typedArray.recycle()
        }

        // Tabs are added here by setTabs, and the scroller below holds this container as its only
        // child.
        tabsContainer = LinearLayout(getContext())
        tabsContainer.setId(View.generateViewId())
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL)
        tabsContainer.setGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
        tabsContainer.setClipChildren(false)

        tabsScrollContainer = TabIndicatorScrollView(getContext())
        tabsScrollContainer.setId(R.id.pager_tab_scroller_container)
        tabsScrollContainer.setScrollBarSize(0)
        tabsScrollContainer.setClipChildren(false)
        tabsScrollContainer.addView(tabsContainer)
        // The same params object is changed after setLayoutParams, so the CENTER_VERTICAL rule
        // still applies to the scroller.
        val containerParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tabsScrollContainer.setLayoutParams(containerParams)
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL)
        addView(tabsScrollContainer)

        // The line sits outside the scroller, so it does not move with the tab row's scroll. For
        // this reason updateLinePosition subtracts scrollX from each tab's left.
        val linelayout = RelativeLayout.LayoutParams(lineWidth, lineHeight)
        linelayout.addRule(RelativeLayout.BELOW, tabsScrollContainer.getId())
        linelayout.addRule(RelativeLayout.ALIGN_LEFT, tabsScrollContainer.getId())
        linelayout.topMargin = lineTopMargin
        bottomContainer = LinearLayout(getContext())
        bottomContainer.setLayoutParams(linelayout)
        addView(bottomContainer)
        bottomContainer.setBackgroundDrawable(lineDrawable)
        bottomContainer.setGravity(Gravity.CENTER)
        // The line starts hidden, and the setBottomLineEnable(true) call below does not change
        // that while the tab list is still empty.
        bottomContainer.setVisibility(View.INVISIBLE)
        setBottomLineEnable(true)
        tabsScrollContainer.setOnTabScrollChangeListener(object: TabIndicatorScrollView.OnTabScrollChangeListener {
            var patchRedirect: ChangeQuickRedirect? = null

            override fun onTabScrollChanged(view: View, l: Int, t: Int, oldl: Int, oldt: Int) {
                if (PatchProxy.proxy(arrayOf<Any?>(view, l, t, oldl, oldt), this, patchRedirect, false, 5193).isSupported) {
                    return
                }
                // Only horizontal changes count, and only when tabs exist. The line is pinned back
                // to the current page, or page 0 with no pager, with percent 0.
                if (l != oldl && !tabs.isEmpty()) {
                    val position = viewPager?.getCurrentItem() ?: 0
                    updateLinePosition(position, position, 0f)
                }

            }
        })
    }

    /**
     * Sets should draw a bottom line.
     * @param enable
     */

    fun setBottomLineEnable(enable: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (enable) 1 else 0).toByte()), this, patchRedirect, false, 5173).isSupported) {
            return
        }
        // With no tabs, only the flag is stored. The runnable posted by setTabs reads the flag
        // later to decide whether to show the line.
        this.bottomLineEnabled = enable
        if (!tabs.isEmpty()) {
            // Disabling uses GONE, but setTabs later resets the line to INVISIBLE, and its
            // runnable only ever makes the line visible.
            bottomContainer.setVisibility(if (enable) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Sets should make the tabs placed in center horizontal.
     * @param isCenter
     */
    fun setTabsCenterHorizontal(isCenter: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isCenter) 1 else 0).toByte()), this, patchRedirect, false, 5174).isSupported) {
            return
        }
        // The rules are added on top of the earlier ones and none are removed.
        val params = tabsScrollContainer.getLayoutParams() as LayoutParams
        if (isCenter) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        tabsScrollContainer.setLayoutParams(params)

    }

    /**
     * Sets the height of the line container.
     * @param height The height to set
     */
    fun setLineHeight(height: Int) {
        if (PatchProxy.proxy(arrayOf(height), this, patchRedirect, false, 5175).isSupported) {
            return
        }
        // Only the layout params field is changed here, so the new height shows up on the line's
        // next layout pass.
        bottomContainer.getLayoutParams().height = height
    }

    /**
     * Sets viewPager for indicator.
     * @param viewPager the viewPager should be linked with indicator.
     */
    fun setViewPager(viewPager: ViewPager) {
        if (PatchProxy.proxy(arrayOf(viewPager), this, patchRedirect, false, 5176).isSupported) {
            return
        }
        // This only stores the pager. The indicator gets page callbacks only if the caller also
        // registers it with the pager as an OnPageChangeListener.
        this.viewPager = viewPager
    }

    /**
     * Sets the tabs of this indicator, replacing the current ones.
     * @param tabs The tabs to show in this indicator
     */
    fun setTabs(tabs: ArrayList<Tab>) {
        if (PatchProxy.proxy(arrayOf(tabs), this, patchRedirect, false, 5177).isSupported) {
            return
        }
        this.tabs = tabs
        tabsContainer.removeAllViews()
        var index = 0
        for (tab in this.tabs) {
            var params: LinearLayout.LayoutParams
            // Params from the Tab are used as given. Otherwise each tab wraps its width, fills the
            // height, and gets tabGap as its left margin, except the first tab.
            val layoutParams =  tab.layoutParams
            if (layoutParams != null) {
                params = layoutParams
            } else {
                params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                if (index > 0) {
                    params.leftMargin = tabGap
                }
            }
            tabsContainer.addView(tab.tabView.tabView, params)
            index++
        }
        selectedPosition = -1
        setSelectedPosition(0)
        setLineWidth(lineWidth)
        // The line is hidden until the posted runnable runs. The new tabs have no laid-out
        // positions yet, so the line cannot be placed until then.
        bottomContainer.setVisibility(View.INVISIBLE)
        // This runs after the new tab views have been laid out. It shows the line when the bottom
        // line is enabled, then places it under the pager's current item, or item 0 with no pager.
        this.post(object : Runnable {
            var patchRedirect: ChangeQuickRedirect? = null

            override fun run() {
                if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 5196).isSupported) {
                    return
                }
                val position = viewPager?.getCurrentItem() ?: 0
                if (bottomLineEnabled) {
                    if (tabs.isEmpty()) {
                        bottomContainer.setVisibility(View.INVISIBLE)
                    } else {
                        bottomContainer.setVisibility(View.VISIBLE)
                    }
                }
                updateLinePosition(position, position, 0f)
            }
        })
    }

    /**
     * Sets the width of the line.
     * @param width The width to set
     */
    private fun setLineWidth(width: Int) {
        if (PatchProxy.proxy(arrayOf(width), this, patchRedirect, false, 5178).isSupported) {
            return
        }
        // Called only from setTabs, which always passes the current lineWidth.
        bottomContainer.getLayoutParams().width = width
    }

    /**
     * Moves the line between the centers of the two tabs by the given percent,
     * animating it when the jump is large.
     */
    fun updateLinePosition(curPosition: Int, destinationPosition: Int, percent: Float) {
        if (PatchProxy.proxy(arrayOf(curPosition, destinationPosition, percent), this, patchRedirect, false, 5179).isSupported) {
            return
        }
        if (tabs.isEmpty()) {
            return
        }
        var curPosition = curPosition
        var destinationPosition = destinationPosition
        // onPageScrolled can pass position + 1 past the last tab, and both indices are clamped
        // into the range 0 to tabs.size - 1 here.
        if (curPosition >= tabs.size) {
            curPosition = tabs.size - 1
        }
        if (curPosition < 0) {
            curPosition = 0
        }
        if (destinationPosition >= tabs.size) {
            destinationPosition = tabs.size - 1
        }
        if (destinationPosition < 0) {
            destinationPosition = 0
        }
        val curView = tabs[curPosition].tabView.anchorView
        val destinationView = tabs[destinationPosition].tabView.anchorView
        val scrollx = tabsScrollContainer.scrollX
        // The first element from p.a is reduced by scrollX, because the line lives outside the
        // scroller.
        val curViewLeft = p.a(curView, tabsScrollContainer)[0] - scrollx
        val destinationViewLeft = p.a(destinationView, tabsScrollContainer)[0] - scrollx
        Logger.d("maxtest", "scrollTo curPosition=" + curPosition + " destinationPosition=" + destinationPosition
                + " curViewLeft=" + curViewLeft + " destinationViewLeft=" + destinationViewLeft + " scrollx=" + scrollx + " percent=" + percent)
        val targetLeft: Float
        if (curPosition > destinationPosition) {
            // Both branches compute the same point with the ends swapped. Integer halving and the
            // final toInt cut off fractions, so the result is a whole number of pixels.
            targetLeft = (destinationViewLeft + destinationView.width / 2 + percent * (curViewLeft + curView.width / 2 - (destinationViewLeft + destinationView.width / 2)) - bottomContainer.width / 2).toInt().toFloat()
        } else {
            targetLeft = (curViewLeft + curView.width / 2 + percent * (destinationViewLeft + destinationView.width / 2 - (curViewLeft + curView.width / 2)) - bottomContainer.width / 2).toInt().toFloat()
        }
        // The base is the scroller width shared evenly per tab. With a width of 600 and 3 tabs, a
        // jump larger than about 133 animates, and smaller jumps are set at once.
        if (isDistanceLarge(tabsScrollContainer.width.toFloat() * 1.0f / tabs.size, Math.abs(bottomContainer.translationX - targetLeft))) {
            animateLine(bottomContainer.translationX, targetLeft)
        } else {
            bottomContainer.setTranslationX(targetLeft)
        }
    }

    /**
     * Sets the selected position.
     * @param position the position which selected
     */
    fun setSelectedPosition(position: Int) {
        if (PatchProxy.proxy(arrayOf(position), this, patchRedirect, false, 5180).isSupported) {
            return
        }
        // Repeats and out-of-range positions are ignored. Otherwise every tab gets its selected
        // state, so exactly one is marked.
        if (position == selectedPosition || !isValidPosition(position)) {
            return
        }
        selectedPosition = position
        for (i in 0 until tabs.size) {
            tabs[i].tabView.setTabSelected(i == selectedPosition)
        }
    }

    /**
     * If the selected tab is not visible, this indicator will scroll to the specified position
     * @param position The position to scroll to
     * @param animate Smooth scroll or scroll directly
     */
    private fun scrollPositionToVisible(position: Int, animate: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(position, (if (animate) 1 else 0).toByte()), this, patchRedirect, false, 5181).isSupported) {
            return
        }
        // For example, with scrollX 0, width 300, and a tab whose left is 280 and width 60, the
        // right edge 340 passes 300, so the row scrolls to 40. A tab already fully in view causes
        // no scroll.
        if (position < 0 || position >= tabs.size) {
            return
        }
        val candidateView = tabs[position].tabView.anchorView
        val scrollx = tabsScrollContainer.scrollX
        val itemLeft = p.a(candidateView, tabsScrollContainer)[0]
        val itemRight = itemLeft + candidateView.width
        val scrollWidth = tabsScrollContainer.width
        Logger.d("maxtest", "scrollPosition2Visible position=$position")
        if (itemLeft < scrollx) {
            if (animate) {
                tabsScrollContainer.smoothScrollTo(itemLeft, 0)
            } else {
                tabsScrollContainer.scrollTo(itemLeft, 0)
            }
        } else if (itemRight > scrollx + scrollWidth) {
            if (animate) {
                tabsScrollContainer.smoothScrollTo(itemRight - scrollWidth, 0)
            } else {
                tabsScrollContainer.scrollTo(itemRight - scrollWidth, 0)
            }
        }
    }

    /**
     * Determine the specified position is a valid position for the tab container
     * @param position The position to check
     * @return true - valid position, false - invalid position
     */
    private fun isValidPosition(position: Int): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(position), this, patchRedirect, false, 5183)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return position >= 0 && position < tabs.size
    }

    /**
     * Nothing moves until setViewPager has been called.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (PatchProxy.proxy(arrayOf(position, positionOffset, positionOffsetPixels), this, patchRedirect, false, 5184).isSupported) {
            return
        }
        if (viewPager == null) {
            return
        }
        var secondvisibleposition: Int
        val easingOffset: Int
        // Moving forward from lastSelectedPosition interpolates from position toward position + 1.
        // Otherwise the arguments are swapped. Both cases place the line at the same point, as the
        // formula in updateLinePosition shows.
        if (lastSelectedPosition <= position) {
            secondvisibleposition = position
            easingOffset = position + 1
        } else {
            easingOffset = position
            secondvisibleposition = position + 1
        }
        updateLinePosition(secondvisibleposition, easingOffset, positionOffset)
    }

    override fun onPageSelected(position: Int) {
        if (PatchProxy.proxy(arrayOf(position), this, patchRedirect, false, 5185).isSupported) {
            return
        }
        // During a drag or settle, lastSelectedPosition keeps the starting page, so onPageScrolled
        // keeps measuring direction from where the gesture began.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            lastSelectedPosition = position
        }
        setSelectedPosition(position)
        scrollPositionToVisible(position, true)
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(state)), this, patchRedirect, false, 5186).isSupported) {
            return
        }
        scrollState = state
        // When the pager comes to rest, the pager's current item becomes the new baseline for
        // direction. Without a pager, the baseline is 0.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            lastSelectedPosition = viewPager?.getCurrentItem() ?: 0
        }
    }

    /**
     * Animates the line's translation with an overshooting interpolator.
     *
     * @param fromPosition The previous position of the line.
     * @param toPosition The next position to animate the line to.
     */
    private fun animateLine(fromPosition: Float, toPosition: Float) {
        if (PatchProxy.proxy(arrayOf(java.lang.Float.valueOf(fromPosition), java.lang.Float.valueOf(toPosition)), this, patchRedirect, false, 5188).isSupported) {
            return
        }

        // A single translationX animation runs on the line, lasting 360 ms with an overshoot
        // tension of 2.94. It starts from the line's current translation.
        val sequenceAnimators = SequenceAnimators.createSequence {
            addAnimation {
                setTargets(listOf(bottomContainer))
                animateTranslationX(fromPosition, toPosition)
                setInterpolator(OvershootInterpolator(2.94f))
                setDuration(360)
            }
        }
        sequenceAnimators.start()
    }

    /**
     * Check distance is large enough.
     *
     * @param baseddistance The based distance.
     * @param distance The distance.
     * @return Whether `distance` is larger than two thirds of `baseddistance`
     */
    private fun isDistanceLarge(baseddistance: Float, distance: Float): Boolean {
        // The threshold is two thirds of the base, and a distance exactly equal to it is not
        // large.
        return distance > baseddistance * 0.6666667f
    }

    /**
     * When layoutParams is null, setTabs builds default params that use tabGap. The IndicatorItem
     * provides the view to add, the anchorView to measure and the selected-state setter.
     */
    class Tab @JvmOverloads constructor(val tabView: IndicatorItem, val layoutParams: LinearLayout.LayoutParams? = null)

}
