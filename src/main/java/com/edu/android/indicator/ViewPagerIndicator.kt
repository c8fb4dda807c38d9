/*
 * Shows a horizontally scrollable row of tabs above a small line that follows a ViewPager's
 * position. setTabs fills the inner LinearLayout, and after the next layout pass it places the
 * line under the pager's current item. The ViewPager.OnPageChangeListener callbacks then feed
 * updateIndicator, which interpolates the line's centre between two tabs' anchor views and either
 * sets or animates its translationX. settledPosition, refreshed when the pager's state returns to
 * 0, decides which tab a drag starts from. setViewPager only stores the pager, so the caller must
 * also register this view as its page change listener; with tabAutoChange on, a swipe over the
 * strip is handed to SettleHandler.
 */
package com.edu.android.indicator

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.p
import com.edu.android.animation.AnimatorFactory
import com.edu.android.animation.AnimationSet2
import com.edu.android.animation.ViewAnimatorBuilder
import com.edu.android.daliketang.R
import com.edu.android.widget.ElasticOutInterpolator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ViewPagerIndicator : RelativeLayout,
  ViewPager.OnPageChangeListener {
  companion object {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null
  }

  /**
   * Replaced as a whole by setTabs; getTabs returns this same list, which SettleHandler walks by
   * index.
   */
  private var tabs: ArrayList<Tab> = ArrayList()
  private var tabScrollListenerEnabled: Boolean = true
  private var tabAutoChange: Boolean = false
  internal var viewPager: ViewPager? = null
  private lateinit var mTabsContainer: LinearLayout
  internal lateinit var mTabsScrollContainer: TabScrollView
  private lateinit var mBottomContainer: LinearLayout
  private var bottomLineEnabled: Boolean = false
  /**
   * scrollState is the last state passed to onPageScrollStateChanged. settledPosition is the page
   * the pager rested on and is the reference that onPageScrolled and scrollToCenterTab use to tell
   * drag direction.
   */
  private var scrollState: Int = 0
  private var settledPosition: Int = 0
  /**
   * Message codes for SettleHandler. They must differ from touchSettleMessage, because the handler
   * tests stableScrollMessage first.
   */
  internal var stableScrollMessage: Int = 0
  /**
   * Starting at -1 means the first setSelectedPosition(0) always passes its "changed" check.
   */
  private var selectedPosition = -1
  /**
   * Defaults for the gap between tabs and for the line's width, height and top margin; XML
   * attributes in initFromAttributes can override each of them.
   */
  private var tabGap: Int = p.a(context, 32.0f).toInt()
  private var lineWidth: Int = p.a(context, 6.0f).toInt()
  private var lineHeight: Int = p.a(context, 3.0f).toInt()
  private var lineTopMargin: Int = p.a(context, 2.0f).toInt()
  private var lineDrawable: Drawable = context.resources.getDrawable(R.drawable.bg_view_pager_indicator)
  internal val touchSettleMessage: Int = 1
  private var settleHandler: Handler = SettleHandler(this)

  /**
   * lastScrollX is the strip offset seen at the previous settle poll; lastTouchX is the raw X
   * stored when a touch begins with tabAutoChange on.
   */
  var lastScrollX: Int = 0
  var lastTouchX: Int = 0

  constructor(context: Context) : super(context) {
    initFromAttributes(null)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    initFromAttributes(attrs)
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    initFromAttributes(attrs)
  }

  fun isTabScrollListenerEnabled(): Boolean {
    return this.tabScrollListenerEnabled
  }

  fun setTabScrollListenerEnable(enable: Boolean) {
    this.tabScrollListenerEnabled = enable
  }

  fun setTabAutoChange(enable: Boolean) {
    this.tabAutoChange = enable
  }

  fun getTabs(): List<Tab> {
    return this.tabs
  }

  /**
   * Only observes touches and always passes the event on to super. Action 0 stores rawX. Action 1
   * with more than 20 px of travel restarts the settle poll, removing any pending one so that only
   * one polling chain runs. event!! is reached only when action is non-null, so event cannot be
   * null there.
   */
  override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
    val result = PatchProxy.proxy(arrayOf<Any?>(event), this, patchRedirect, false, 3327)
    if (result.isSupported) {
      return result.result as Boolean
    }
    val action = event?.action
    if (action == 0) {
      if (this.tabAutoChange) {
        this.lastTouchX = event!!.rawX.toInt()
      }
    } else if (action == 1 && this.tabAutoChange && Math.abs(
        event!!.rawX.toInt() - this.lastTouchX
      ) > 20
    ) {
      // a horizontal swipe over the tabs: wait for the scroll to settle before switching pages
      this.settleHandler.removeMessages(this.touchSettleMessage)
      this.settleHandler.sendEmptyMessageDelayed(this.touchSettleMessage, 100L)
    }
    return super.dispatchTouchEvent(event)
  }

  /**
   * Builds the child views: a horizontal LinearLayout of tabs inside a vertically centred
   * TabScrollView, and mBottomContainer as the line placed below the scroller and aligned to its
   * left edge. The line's horizontal position then comes only from translationX. Every constructor
   * calls this, because the lateinit containers must exist before any other method runs.
   */
  private fun initFromAttributes(attrs: AttributeSet?) {
    if (PatchProxy.proxy(arrayOf<Any?>(attrs), this, patchRedirect, false, 3328).isSupported) {
      return
    }
    this.clipChildren = false
    val typedArray = this.context.obtainStyledAttributes(
      attrs,
      R.styleable.ViewPagerIndicator
    )
    if (typedArray != null) {
      this.tabGap = typedArray.getDimensionPixelOffset(
        R.styleable.ViewPagerIndicator_tab_gap,
        this.tabGap
      )
      this.lineWidth = typedArray.getDimensionPixelOffset(
        R.styleable.ViewPagerIndicator_line_width,
        this.lineWidth
      )
      this.lineHeight = typedArray.getDimensionPixelOffset(
        R.styleable.ViewPagerIndicator_line_height,
        this.lineHeight
      )
      this.lineTopMargin = typedArray.getDimensionPixelOffset(
        R.styleable.ViewPagerIndicator_line_top_margin,
        this.lineTopMargin
      )
      // Without a line_drawable attribute the default drawable stays.
      this.lineDrawable = typedArray.getDrawable(R.styleable.ViewPagerIndicator_line_drawable) ?: this.lineDrawable
      typedArray.recycle()
    }
    this.mTabsContainer = LinearLayout(this.context)
    this.mTabsContainer.id = View.generateViewId()
    this.mTabsContainer.orientation = LinearLayout.HORIZONTAL
    this.mTabsContainer.gravity = 19
    this.mTabsContainer.clipChildren = false
    this.mTabsScrollContainer = TabScrollView(this.context)
    this.mTabsScrollContainer.id = R.id.pager_tab_scroller_container
    this.mTabsScrollContainer.scrollBarSize = 0
    this.mTabsScrollContainer.clipChildren = false
    this.mTabsScrollContainer.addView(mTabsContainer)
    val scrollParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    this.mTabsScrollContainer.layoutParams = scrollParams
    scrollParams.addRule(RelativeLayout.CENTER_VERTICAL)
    this.addView(this.mTabsScrollContainer)
    val lineParams = LayoutParams(this.lineWidth, this.lineHeight)
    lineParams.addRule(RelativeLayout.BELOW, mTabsScrollContainer.id)
    lineParams.addRule(RelativeLayout.ALIGN_LEFT, mTabsScrollContainer.id)
    lineParams.topMargin = this.lineTopMargin
    this.mBottomContainer = LinearLayout(this.context)
    this.mBottomContainer.layoutParams = lineParams
    this.addView(this.mBottomContainer)
    this.mBottomContainer.background = this.lineDrawable
    this.mBottomContainer.gravity = Gravity.CENTER
    // Hidden until the runnable posted by setTabs runs; setBottomLineEnable(true) below changes
    // nothing yet, because tabs is still empty.
    this.mBottomContainer.visibility = View.INVISIBLE
    this.setBottomLineEnable(true)
    this.mTabsScrollContainer.setOnTabScrollChangeListener(object : TabScrollView.ScrollListener {
      override fun onScrolled(v: View, l: Int, t: Int, oldl: Int, oldt: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(v, l, t, oldl, oldt), this, patchRedirect, false, 3351).isSupported) {
          return
        }
        // Only horizontal scrolls matter. Anchor positions are taken relative to scrollX, so
        // recomputing with percent 0 keeps the line under the current item while the user scrolls
        // the strip.
        if (l != oldl) {
          if (!this@ViewPagerIndicator.tabs.isEmpty()) {
            if (this@ViewPagerIndicator.isTabScrollListenerEnabled()) {
              val currentItem: Int = this@ViewPagerIndicator.viewPager?.currentItem ?: 0

              this@ViewPagerIndicator.updateIndicator(currentItem, currentItem, 0.0f)
            }
          }
        }
      }
    })
  }

  fun setBottomLineEnable(enable: Boolean) {
    if (PatchProxy.proxy(
        arrayOf<Any?>((if (enable) 1 else 0).toByte()),
        this,
        patchRedirect,
        false,
        3329
      ).isSupported
    ) {
      return
    }
    this.bottomLineEnabled = enable
    // With no tabs the visibility is left alone; the runnable posted by setTabs applies
    // bottomLineEnabled later.
    if (!this.tabs.isEmpty()) {
      this.mBottomContainer.visibility = if (!enable) 8 else 0
    }
  }

  fun setTabsCenterHorizontal(centerHorizontal: Boolean) {
    if (PatchProxy.proxy(
        arrayOf<Any?>((if (centerHorizontal) 1 else 0).toByte()),
        this,
        patchRedirect,
        false,
        3330
      ).isSupported
    ) {
      return
    }
    // Rules add up on the existing params: calling with false after true adds ALIGN_PARENT_LEFT
    // without removing CENTER_HORIZONTAL.
    val params =
      this.mTabsScrollContainer.layoutParams as LayoutParams
    if (centerHorizontal) {
      params.addRule(RelativeLayout.CENTER_HORIZONTAL)
    } else {
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    }

    this.mTabsScrollContainer.layoutParams = params
  }

  fun setLineHeight(height: Int) {
    if (PatchProxy.proxy(arrayOf<Any?>(height), this, patchRedirect, false, 3331).isSupported) {
      return
    }
    this.mBottomContainer.layoutParams.height = height
  }

  fun setViewPager(viewPager: ViewPager) {
    if (PatchProxy.proxy(arrayOf<Any?>(viewPager), this, patchRedirect, false, 3332).isSupported) {
      return
    }
    this.viewPager = viewPager
  }

  fun setTabs(tabs: ArrayList<Tab>) {
    if (PatchProxy.proxy(arrayOf<Any?>(tabs), this, patchRedirect, false, 3333).isSupported) {
      return
    }
    this.tabs = tabs
    this.mTabsContainer.removeAllViews()
    var index: Int = 0

    for (tab in this.tabs) {
      val params: LinearLayout.LayoutParams
      // A tab's own params are used as given, with no gap added; default params put tabGap before
      // every tab except the first.
      if (tab.getTabLayoutParams() != null) {
        params = tab.getTabLayoutParams()!!
      } else {
        params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (index > 0) {
          params.leftMargin = this.tabGap
        }
      }

      this.mTabsContainer.addView(tab.getTabView().getTabView(), params)
      ++index
    }

    // Reset so that setSelectedPosition(0) notifies the new tabs even if 0 was already selected.
    this.selectedPosition = -1
    this.setSelectedPosition(0)
    this.setBottomContainerWidth(this.lineWidth)
    this.mBottomContainer.visibility = View.INVISIBLE
    // Posted because the new anchor views have no position or width until they are laid out. The
    // runnable then shows the line if it is enabled and places it under the pager's current item.
    this.post(object : Runnable {
      override fun run() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 3355).isSupported) {
          return
        }
        val currentItem: Int = this@ViewPagerIndicator.viewPager?.currentItem ?: 0

        if (bottomLineEnabled) {
          if (this@ViewPagerIndicator.tabs.isEmpty()) {
            mBottomContainer.visibility = View.INVISIBLE
          } else {
            mBottomContainer.visibility = View.VISIBLE
          }
        }

        updateIndicator(currentItem, currentItem, 0.0f)
      }
    })
  }

  private fun setBottomContainerWidth(width: Int) {
    if (PatchProxy.proxy(arrayOf<Any?>(width), this, patchRedirect, false, 3334).isSupported) {
      return
    }
    this.mBottomContainer.layoutParams.width = width
  }

  /**
   * Clamps both positions into 0..size-1 and measures each anchor's left as p.a(...)[0] minus
   * scrollX. Both branches interpolate from the lower-index tab's centre (percent 0) to the
   * higher-index one (percent 1). Example: centres 20 and 130, percent 0.5 and line width 6 give
   * 110 × 0.5 + 20 = 75, so lineLeft = 72.
   */
  fun updateIndicator(curPosition: Int, destinationPosition: Int, percent: Float) {
    if (PatchProxy.proxy(
        arrayOf<Any?>(curPosition, destinationPosition, percent),
        this,
        patchRedirect,
        false,
        3335
      ).isSupported
    ) {
      return
    }
    if (this.tabs.isEmpty()) {
      return
    }
    var cur: Int = curPosition
    if (cur >= this.tabs.size) {
      cur = this.tabs.size - 1
    }
    if (cur < 0) {
      cur = 0
    }

    var destination: Int = destinationPosition
    if (destination >= this.tabs.size) {
      destination = this.tabs.size - 1
    }
    if (destination < 0) {
      destination = 0
    }

    val curView: View = this.tabs[cur].getTabView().getAnchorView()
    val destinationView: View = this.tabs[destination].getTabView().getAnchorView()
    val scrollX: Int = this.mTabsScrollContainer.scrollX
    val curViewLeft: Int = p.a(curView, this.mTabsScrollContainer)[0] - scrollX
    val destinationViewLeft: Int = p.a(destinationView, this.mTabsScrollContainer)[0] - scrollX
    Logger.d(
      "maxtest",
      "scrollTo curPosition=" + cur + " destinationPosition=" + destination + " curViewLeft=" + curViewLeft + " destinationViewLeft=" + destinationViewLeft + " scrollx=" + scrollX + " percent=" + percent
    )
    // centre of the line, interpolated between the two tabs
    val lineCenter: Float
    val halfLineWidth: Int
    if (cur > destination) {
      lineCenter = (curViewLeft + curView.width / 2 - (destinationView.width / 2 + destinationViewLeft)) * percent + (destinationViewLeft + destinationView.width / 2)
      halfLineWidth = this.mBottomContainer.width / 2
    } else {
      lineCenter = (destinationViewLeft + destinationView.width / 2 - (curView.width / 2 + curViewLeft)) * percent + (curViewLeft + curView.width / 2)
      halfLineWidth = this.mBottomContainer.width / 2
    }
    val lineLeft: Int = (lineCenter - halfLineWidth).toInt()

    val translationX: Float = this.mBottomContainer.translationX
    val targetX: Float = lineLeft.toFloat()
    val distance: Float = translationX - targetX
    // Moves farther than two thirds of an average tab slot animate; smaller steps, such as
    // per-frame drag updates, set translationX directly. Example: a 300 px scroller with 3 tabs
    // gives 100 × 2/3 ≈ 66.7 px.
    if (this.isOverThreshold(
        this.mTabsScrollContainer.width * 1.0f / this.tabs.size,
        Math.abs(distance)
      )
    ) {
      this.animateBottomLine(this.mBottomContainer.translationX, targetX)
    } else {
      this.mBottomContainer.translationX = targetX
    }
  }

  /**
   * Ignores repeats and out-of-range positions; otherwise tells every tab whether it is the
   * selected one, so exactly one tab gets true.
   */
  fun setSelectedPosition(position: Int) {
    if (PatchProxy.proxy(arrayOf<Any?>(position), this, patchRedirect, false, 3336).isSupported) {
      return
    }
    if (position != this.selectedPosition && this.isValidPosition(position)) {
      this.selectedPosition = position
      val size: Int = this.tabs.size

      for (i in 0 until size) {
        this.tabs[i].getTabView().onSelectedChange(i == this.selectedPosition)
      }
    }
  }

  /**
   * Scrolls only as far as needed. A tab cut off on the left is aligned to the left edge, one cut
   * off on the right is aligned to the right edge, and a fully visible tab causes no scroll.
   * Example: scrollX 0, width 300 and a tab spanning 280..340 scroll the strip to 40.
   */
  private fun scrollTabToVisible(position: Int, smooth: Boolean) {
    if (PatchProxy.proxy(
        arrayOf<Any?>(position, (if (smooth) 1 else 0).toByte()),
        this,
        patchRedirect,
        false,
        3337
      ).isSupported
    ) {
      return
    }
    if (position >= 0 && position < this.tabs.size) {
      val anchorView: View = this.tabs[position].getTabView().getAnchorView()
      val scrollX: Int = this.mTabsScrollContainer.scrollX
      val left: Int = p.a(anchorView, this.mTabsScrollContainer)[0]
      val right: Int = anchorView.width + left
      val width: Int = this.mTabsScrollContainer.width
      Logger.d("maxtest", "scrollPosition2Visible position=" + position)
      if (left < scrollX) {
        if (smooth) {
          this.mTabsScrollContainer.smoothScrollTo(left, 0)
        } else {
          this.mTabsScrollContainer.scrollTo(left, 0)
        }
      } else if (right > scrollX + width) {
        if (smooth) {
          this.mTabsScrollContainer.smoothScrollTo(right - width, 0)
        } else {
          this.mTabsScrollContainer.scrollTo(right - width, 0)
        }
      }
    }
  }

  /**
   * Scrolls the strip by the distance between the centres of two neighbouring tabs. Forward
   * (settledPosition <= position) goes from position to position+1 and does nothing below 3 or
   * above size-2. Backward goes from position+1 to position and does nothing below 2 or above
   * size-4. Example: anchors at 200 (width 40) and 260 (width 60) give 260+30-200-20 = 70.
   */
  fun scrollToCenterTab(position: Int, smooth: Boolean) {
    if (PatchProxy.proxy(
        arrayOf<Any?>(position, (if (smooth) 1 else 0).toByte()),
        this,
        patchRedirect,
        false,
        3338
      ).isSupported
    ) {
      return
    }
    val toPosition: Int
    val fromPosition: Int
    if (this.settledPosition <= position) {
      if (position < 3 || position > this.tabs.size - 2) {
        return
      }

      fromPosition = position
      toPosition = position + 1
    } else {
      if (position < 2 || position > this.tabs.size - 4) {
        return
      }

      fromPosition = position + 1
      toPosition = position
    }

    val fromView: View = this.tabs[fromPosition].getTabView().getAnchorView()
    val fromLeft: Int = p.a(fromView, this.mTabsScrollContainer)[0]
    val toView: View = this.tabs[toPosition].getTabView().getAnchorView()
    val toLeft: Int = p.a(toView, this.mTabsScrollContainer)[0]
    val toWidth: Float = toView.width.toFloat()
    val divisor: Float = 2.0f
    val offset: Int =
      toLeft + (toWidth / divisor).toInt() - fromLeft - (fromView.width.toFloat() / divisor).toInt()
    if (smooth) {
      this.mTabsScrollContainer.smoothScrollTo(this.mTabsScrollContainer.scrollX + offset, 0)
    } else {
      this.mTabsScrollContainer.scrollTo(this.mTabsScrollContainer.scrollX + offset, 0)
    }
  }

  private fun isValidPosition(position: Int): Boolean {
    val result = PatchProxy.proxy(arrayOf<Any?>(position), this, patchRedirect, false, 3340)
    if (result.isSupported) {
      return result.result as Boolean
    }
    return if (position < 0 || position >= this.tabs.size) false else true
  }

  /**
   * A drag forward from the settled page runs position to position+1, and a drag back runs
   * position+1 to position. updateIndicator measures percent from the lower index in both cases,
   * so the line follows positionOffset either way. On the last page position+1 is clamped.
   */
  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    if (PatchProxy.proxy(
        arrayOf<Any?>(position, positionOffset, positionOffsetPixels),
        this,
        patchRedirect,
        false,
        3341
      ).isSupported
    ) {
      return
    }
    if (this.viewPager != null) {
      val fromPosition: Int
      val toPosition: Int
      if (this.settledPosition <= position) {
        fromPosition = position
        toPosition = position + 1
      } else {
        toPosition = position
        fromPosition = position + 1
      }

      this.updateIndicator(fromPosition, toPosition, positionOffset)
    }
  }

  override fun onPageSelected(position: Int) {
    if (PatchProxy.proxy(arrayOf<Any?>(position), this, patchRedirect, false, 3342).isSupported) {
      return
    }
    // Takes the page here only while scrollState is 0; otherwise settledPosition waits for
    // onPageScrollStateChanged.
    if (this.scrollState == 0) {
      this.settledPosition = position
    }

    this.setSelectedPosition(position)
    this.scrollTabToVisible(position, true)
  }

  override fun onPageScrollStateChanged(state: Int) {
    if (PatchProxy.proxy(arrayOf<Any?>(state), this, patchRedirect, false, 3343).isSupported) {
      return
    }
    // Every state is stored for onPageSelected. On state 0 the pager's current item becomes the
    // reference for the next drag direction, or 0 if no pager is set.
    this.scrollState = state
    if (state == 0) {
      this.settledPosition = this.viewPager?.currentItem ?: 0
    }
  }

  /**
   * Builds an animation set for mBottomContainer alone, moving translationX from fromX to toX over
   * 360 ms with ElasticOutInterpolator(2.94f), and starts it at once.
   */
  private fun animateBottomLine(fromX: Float, toX: Float) {
    if (PatchProxy.proxy(arrayOf<Any?>(fromX, toX), this, patchRedirect, false, 3345).isSupported) {
      return
    }
    AnimatorFactory.create(object : Function1<AnimationSet2, Unit> {
      override fun invoke(dir: AnimationSet2) {
        if (PatchProxy.proxy(arrayOf<Any?>(dir), this, patchRedirect, false, 3353).isSupported) {
          return
        }
        dir.addAnimation(object : Function1<ViewAnimatorBuilder, Unit> {
          override fun invoke(chain: ViewAnimatorBuilder) {
            if (PatchProxy.proxy(arrayOf<Any?>(chain), this, patchRedirect, false, 3354).isSupported) {
              return
            }
            chain.targets = listOf<View>(mBottomContainer)
            chain.animateTranslationX(floatArrayOf(fromX, toX))
            chain.interpolator = ElasticOutInterpolator(2.94f)
            chain.duration = 360L
          }
        })
      }
    }).start()
  }

  /**
   * The comparison is strict, so a distance of exactly two thirds of a slot is set directly
   * instead of animated.
   */
  private fun isOverThreshold(tabWidth: Float, distance: Float): Boolean {
    return distance > tabWidth * 0.6666667f
  }

  /**
   * Pairs a tab's callback with optional layout params. Null params make setTabs use wrap-content
   * width, parent height and tabGap spacing.
   */
  class Tab @JvmOverloads constructor(tabView: TabIndicatorCallback, tabLayoutParams: LinearLayout.LayoutParams? = null) {
    private var tabView: TabIndicatorCallback
    private var tabLayoutParams: LinearLayout.LayoutParams?

    init {
      this.tabView = tabView
      this.tabLayoutParams = tabLayoutParams
    }

    fun getTabView(): TabIndicatorCallback {
      return this.tabView
    }

    fun getTabLayoutParams(): LinearLayout.LayoutParams? {
      return this.tabLayoutParams
    }
  }
}
