/*
 * Shows one TextView title per ViewPager page in a horizontal strip, with the selected title bold,
 * scaled by selectedScale and shifted down by translationY. setupWithViewPager must run first: it
 * registers the inner PageChangeListener, then builds the container and tabs, which every later
 * call depends on. While the user swipes, onPageScrolled blends scale and offset between the
 * current and next title and scrolls the strip, and onPageSelected restyles it. A tap is mapped to
 * a tab by splitting the container width evenly, reported to itemClickListener, animated, and
 * applied to the pager without smooth scrolling. selectedScale lives in the companion object, so
 * all instances share it.
 */
package com.ec.android.sutdent.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.edu.android.animation.AnimatorFactory
import com.edu.android.widget.ElasticOutInterpolator

/**
 * ViewPager title indicator that enlarges and lifts the selected title.
 */
class StudyChannelIndicator(context: Context, attrs: AttributeSet) : HorizontalScrollView(context, attrs, 0) {
     private lateinit var viewPager: ViewPager
    /**
     * Page the strip scrolls to after the first layout; onPageScrolled keeps it current.
     */
    private var scrollPosition = 0
    /**
     * Starts as a dp count; createTabsContainer turns it into pixels (100 at density 3 gives 300).
     */
    private var scrollOffset = 100

    /**
     * A title at scale s moves down by (s - 1) * verticalStep: scale 1.5 at density 2 gives 0.5 *
     * 6 = 3px.
     */
    private val verticalStep: Float = 3 * resources.displayMetrics.density
    private val textColor = Color.parseColor("#222222")

    /**
     * Left null, so setTypeface uses the default family in the given style.
     */
    private var unselectedTypeface: Typeface? = null
    private val unselectedStyle = Typeface.NORMAL
    private var selectedTypeface: Typeface? = null
    private val selectedStyle = Typeface.BOLD

    private val pageListener = PageChangeListener()
    private var tabLayoutParams: LinearLayout.LayoutParams? = null
    /**
     * True while the pager sits between pages, so onPageSelected leaves the blended scales from
     * onPageScrolled alone.
     */
    private var scrolling = false

    private var selectedPosition = 0
    private var tabCount = 0
    /**
     * Last x passed to scrollTo; an equal target skips the call.
     */
    private var lastScrollX = 0

    /**
     * Gets each pager callback after the indicator has handled it.
     */
    private var userPageListener: ViewPager.OnPageChangeListener? = null
    private lateinit var tabsContainer: LinearLayout

    init {
        // Stretches the container to at least the scroll view's width, so weight-1 tabs split it
        // evenly.
        isFillViewport = true
        setWillNotDraw(false)
    }

    /**
     * Throws IllegalStateException when the pager has no adapter; the order matters because
     * populateTabs needs tabsContainer.
     */
    fun setupWithViewPager(pager: ViewPager): StudyChannelIndicator? {
        viewPager = pager
        if (viewPager.adapter == null) {
            throw IllegalStateException("ViewPager does not have adapter instance.")
        }
        viewPager.addOnPageChangeListener(pageListener)
        createTabsContainer()
        populateTabs()
        return this
    }

    /**
     * Replaces any earlier listener; null stops forwarding.
     */
    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?): StudyChannelIndicator? {
        userPageListener = listener
        return this
    }

    /**
     * Selected title's offset plus 1dp: scale 1.5 at density 2 gives 3 + 2 = 5px.
     */
    fun getDefaultYOffset(): Float {
        return (selectedScale - 1) * verticalStep + resources.displayMetrics.density
    }

    /**
     * Create tabs container
     */
    fun createTabsContainer() {
        val density = context.resources.displayMetrics.density
        // Multiplies the current value, so each call scales it again.
        scrollOffset = (scrollOffset * density).toInt()
        tabsContainer = LinearLayout(getContext())
        tabsContainer.orientation = LinearLayout.HORIZONTAL
        tabsContainer.gravity = Gravity.BOTTOM
        tabsContainer.layoutParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        addView(tabsContainer)
        // Width 0 with weight 1 gives each tab an equal share, which the tap mapping in
        // populateTabs relies on.
        tabLayoutParams = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
    }


    /**
     * Populate the indicator with the adapter's page titles.
     */
    fun populateTabs() {
        // Both the scroll target and the selection start from the pager's current page.
        scrollPosition = viewPager.currentItem
        selectedPosition = viewPager.currentItem
        tabsContainer.removeAllViews()
        tabCount = viewPager.adapter!!.count
        for (i in 0 until tabCount) {
            // A null title becomes the text "null".
            addTab(i, viewPager.adapter!!.getPageTitle(i).toString())
        }
        // Sets the first look directly, without animation.
        updateTabStyles()
        updateTabScales()
        // Returns true for every event, so the container consumes all touches.
        tabsContainer.setOnTouchListener(OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val indicatorW = tabsContainer.width
                val itemCount = tabsContainer.childCount
                if (itemCount > 0) {
                    // Equal-width split: width 600 with 2 tabs gives 300, so a tap at x 420 gives
                    // index 1. If width is below itemCount, the division by 0 makes index
                    // Int.MAX_VALUE, which the check rejects.
                    val width = indicatorW / itemCount
                    val index = (event.x / width).toInt()
                    if (index < itemCount) {
                        // Fires even when the tapped tab is already current; itemClickListener is
                        // lateinit, so it must be set first.
                        itemClickListener.onTabClick(viewPager.currentItem,index)
                        /**
                         * 点击有效
                         */

                        if (index != viewPager.currentItem) {
                            animateTabs(index,viewPager.currentItem)
                            // A non-smooth jump skips the interpolation in onPageScrolled;
                            // animateTabs carries the visual change instead.
                            viewPager.setCurrentItem(index, false)
                        }
                    }
                }
            }
            true
        })

        // Child lefts are known only after layout, so this scrolls once and then removes itself;
        // the older removal call covers versions before Jelly Bean.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    viewTreeObserver.removeGlobalOnLayoutListener(this)
                } else {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
                scrollToTabOffset(scrollPosition, 0)
            }
        })
    }

    /**
     * Only the selected index gets the bold style; every tab gets textColor again.
     */
    private fun updateTabStyles() {
        for (i in 0 until tabCount) {
            val v = tabsContainer.getChildAt(i) as TextView
            if (i == selectedPosition) {
                v.setTypeface(selectedTypeface, selectedStyle)
            } else {
                v.setTypeface(unselectedTypeface, unselectedStyle)
            }
            v.setTextColor(textColor)
        }
    }

    /**
     * Snaps scales with no animation: the selected tab gets selectedScale and its offset, all
     * others reset to 1 and 0.
     */
    private fun updateTabScales() {
        for (i in 0 until tabCount) {
            val v = tabsContainer.getChildAt(i) as TextView
            if (i == selectedPosition) {
                v.scaleX = selectedScale
                v.scaleY = selectedScale
                v.translationY = (selectedScale - 1) * verticalStep
            } else {
                v.scaleX = 1f
                v.scaleY = 1f
                v.translationY = 0f
            }
            v.setTextColor(textColor)
        }
    }

    /**
     * Target is the tab's left plus offset, less scrollOffset except at the very start: position
     * 1, left 540, scrollOffset 300 gives 240.
     */
    private fun scrollToTabOffset(position: Int, offset: Int) {
        if (tabCount == 0) {
            return
        }
        val v = tabsContainer.getChildAt(position)
        var newScrollX = v.left + offset
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX
            scrollTo(newScrollX, 0)
        }
    }

    /**
     * Creates a view only for positions 0 and 1; tab 0 pivots on its left edge, tab 1 is
     * right-aligned with a fixed pivot, both using the same pivotY.
     */
    private fun addTab(position: Int, title: String) {
        val tab = TextView(getContext())
        tab.gravity = Gravity.BOTTOM
        tab.setText(title)//tab标题
        tab.setTextSize(16F)//标题大小

        tab.setPadding(0, 0, 0, 0)
        if (position == 0) {
            tabsContainer.addView(tab, position, tabLayoutParams)
            tab.setPivotX(0f)
            tab.setPivotY(21 * resources.displayMetrics.density)
        } else if (position == 1) {
            tab.gravity = Gravity.BOTTOM or Gravity.RIGHT

            tab.setPivotX(108 * resources.displayMetrics.density)
            tab.setPivotY(21 * resources.displayMetrics.density)
            tabsContainer.addView(tab, position, tabLayoutParams)
        }

    }

    private fun animateTabs(indicatorClickPos : Int,selectPosition: Int) {
        playTabAnimation(indicatorClickPos,selectPosition)
    }
    /**
     * Runs only if selectedScale > 1. The selectPosition tab shrinks to 1 and drops to translation
     * 0; the indicatorClickPos tab grows to selectedScale. Scale uses an elastic 360ms curve and
     * translation a linear 100ms one. Missing children skip the animation.
     */
    fun playTabAnimation(indicatorClickPos : Int, selectPosition: Int){
        if (selectedScale > 1) {
            val selectedTabNew = tabsContainer.getChildAt(selectPosition)
            val selectedTab = tabsContainer.getChildAt(indicatorClickPos)
            if (selectedTabNew != null && selectedTab != null) {
                AnimatorFactory.create{
                    addAnimationSet {
                        addAnimation {
                            targets = listOfNotNull<View>(selectedTabNew)
                            animateScaleXY(floatArrayOf(1f))
                            interpolator = (ElasticOutInterpolator(2.78f))
                            duration = 360
                        }
                        addAnimation {
                            targets = listOfNotNull<View>(selectedTabNew)
                            animateTranslationY(floatArrayOf((selectedScale - 1) * verticalStep,0F))
                            interpolator = (LinearInterpolator())
                            duration = 100
                        }
                        addAnimation {
                            targets = listOfNotNull<View>(selectedTab)
                            animateScaleXY(floatArrayOf(selectedScale))
                            interpolator = (ElasticOutInterpolator(2.78f))
                            duration = 360
                        }

                        addAnimation {
                            targets = listOfNotNull<View>(selectedTab)
                            animateTranslationY(floatArrayOf(0F,(selectedScale - 1) * verticalStep))
                            interpolator = (LinearInterpolator())
                            duration = 100
                        }
                    }
                }.start()

            }
        }
    }

    interface ItemClickListener{
        /**
         * Called with the pager's current page first and the tapped index second.
         */
        fun onTabClick(selectPosition: Int, indicatorClickPos: Int)
    }

    fun setItemClickListener(listener: ItemClickListener) {
        itemClickListener=listener
    }


    /**
     * Reading it before setItemClickListener throws, so a tap must come after that call.
     */
    private lateinit var itemClickListener: ItemClickListener

    inner class PageChangeListener : ViewPager.OnPageChangeListener {

        /**
         * Runs on each scroll frame: scrolls the strip by the swiped fraction of the current tab's
         * width and forwards the event.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            scrollPosition = position
            scrolling = positionOffset > 0f

            scrollToTabOffset(position, (positionOffset * tabsContainer.getChildAt(position).width).toInt())
            invalidate()
            userPageListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            val curTitle = tabsContainer.getChildAt(position) as TextView
            val width = curTitle.measuredWidth * positionOffset
            if (width > 0f && positionOffset > 0f) {
                // The last page has no next title to blend toward.
                if(position < tabsContainer.childCount - 1) {
                    val nextTitle = tabsContainer.getChildAt(position + 1) as TextView
                    // Only the fractional part is blended: 1.5 gives 0.5, so offset 0.4 makes next
                    // 1.2 and current 1.3; 2.0 gives 0 and no blend.
                    val diffScale = selectedScale % 1f
                    val nextScale = 1 + diffScale * positionOffset
                    val curScale = 1 + diffScale * (1 - positionOffset)
                    nextTitle.scaleX = nextScale
                    nextTitle.scaleY = nextScale
                    curTitle.scaleX = curScale
                    curTitle.scaleY = curScale
                    nextTitle.translationY = (nextScale - 1) * verticalStep
                    curTitle.translationY = (curScale - 1) * verticalStep
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {

            // State 0 means idle; the strip settles on the pager's current item.
            if (state == 0) {

                scrollToTabOffset(viewPager.currentItem, 0)
            }
            userPageListener?.onPageScrollStateChanged(state)
        }

        /**
         * Styles update at once, but scales snap only when no swipe is in progress.
         */
        override fun onPageSelected(position: Int) {
            selectedPosition = position
            updateTabStyles()
            if (!scrolling) {
                updateTabScales()
            }
            userPageListener?.onPageSelected(position)
        }
    }

    /**
     * Only getSelectedScale exposes the shared selectedScale.
     */
    companion object {

        /**
         * 指示器选中Title MaxScale，默认1.5倍
         */
        private var selectedScale = 1.5f

        /** The selected title's scale (StudyFragment sizes the arrow from it). */
        fun getSelectedScale(): Float = selectedScale
    }
}
