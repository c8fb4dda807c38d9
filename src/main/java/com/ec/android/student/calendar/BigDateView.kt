/*
 * Shows the month number of the calendar's initial pager date as large background text, stacks a
 * square highlight view on it, and puts the calendar view on top. The highlight is centred on the
 * rectangle that the calendar reports for its selected cell. refreshSelection first repositions or
 * clears the highlight and then asks the calendar to refresh. Every method here dereferences
 * mICalendarView with !!, except updateSelectedBg, so that field must be set before any of them
 * run.
 */
package com.ec.android.student.calendar

import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bytedance.common.utility.p
import com.ec.android.student.view.ICalendarView
import com.edu.android.animation.AnimatorFactory
import com.edu.android.common.widget.DINFontTextView
import com.edu.android.daliketang.R
import org.joda.time.LocalDate
import org.joda.time.ReadablePartial
import kotlin.math.cos

/**
 *
<p>
 *  日历大日期
 */
class BigDateView(context: Context, iCalendarView: ICalendarView) : FrameLayout(context) {

    /**
     * Side length of the square highlight, in the unit that p.a returns for 28f; it is used both
     * for the layout params and to centre the square.
     */
    var mSelectedBgSize: Int

    lateinit var mSelectedBgView: View

    lateinit var mTodayBgView: View

    /**
     * Assigned once in init before layoutSelectedBg runs, which matters because layoutSelectedBg
     * dereferences it with !!.
     */
    var mICalendarView: ICalendarView? = null

    init {
        val now = iCalendarView.getPagerInitialDate()
        val day = now.monthOfYear
        // The text shows monthOfYear, despite the variable name day.
        mSelectedBgSize = (p.a(context, 28f)).toInt()
        val dateView = DINFontTextView(context)
        dateView.run {
            text = "$day"
            textSize = 211f
            setTextColor(ContextCompat.getColor(context, R.color.month_bg_number))
            layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
        }
        // FrameLayout draws children in the order they are added, so the big number is added first
        // and ends up at the back, the highlight goes in the middle and the calendar is drawn on
        // top.
        addView(dateView)
        mSelectedBgView = View(context)
        mTodayBgView = View(context)
        mICalendarView = iCalendarView
        layoutSelectedBg()
        addView(mICalendarView as View?)
    }

    /**
     * Maps 0 to 0, 0.5 to 0.5 and 1 to 1, and changes slowly at both ends: at 0.5, (cos(π/2) - 1)
     * * -0.5 = 0.5.
     */
    val easeInOutSine: TimeInterpolator = TimeInterpolator { input ->
        (cos(input * Math.PI).toFloat() - 1f) * -0.5f
    }


    /**
     * The highlight is positioned only when the calendar reports a rectangle and the selected date
     * is today; otherwise its background is removed but its position is kept.
     */
    private fun updateSelectedBg(needAnimation: Boolean) {
        if (mICalendarView == null) {
            return
        }
        val currentRect = mICalendarView!!.getCurrentSelectedRect()
        val today = LocalDate()
        // 只有选中日期与当前日期一致时才显示高亮框
        if (currentRect != null && today.isEqual(mICalendarView!!.getCurrentSelectDate() as ReadablePartial)) {
            placeBgView(currentRect, mSelectedBgView, R.drawable.calendar_selected_bg)
            if (needAnimation) {
                val view = mSelectedBgView
                AnimatorFactory.create {
                    addAnimationSet {
                        addAnimation {
                            targets = listOfNotNull<View>(view)
                            // The X scale overshoots to 1.3, dips to 0.96 and settles at 1 over
                            // the 800 ms duration; the end action also resets the Y scale.
                            animateScaleX(floatArrayOf(1f, 1.3f, 0.96f, 1.08f, 1f))
                            interpolator = (easeInOutSine)
                            duration = 800L
                        }
                        setEndAction {
                            view.scaleX = 1.0f
                            view.scaleY = 1.0f
                        }
                    }
                }.start()
            }
            requestLayout()
            return
        }
        // Only the background is cleared, so the view stays in the hierarchy and is reused the
        // next time today is selected.
        mSelectedBgView.background = null
        requestLayout()
    }

    /**
     * Places the highlight without checking for today, and adds the view even when there is no
     * rectangle, in which case it has no background.
     */
    fun layoutSelectedBg() {
        val currentRect = mICalendarView!!.getCurrentSelectedRect()
        currentRect?.let {
            placeBgView(currentRect, mSelectedBgView, R.drawable.calendar_selected_bg)
        }
        addView(mSelectedBgView)
    }

    fun refreshSelection(needAnimation: Boolean) {
        updateSelectedBg(needAnimation)
        mICalendarView!!.refresh()
    }

    private fun placeBgView(rect: RectF, view: View, drawableRes: Int) {
        view.setBackgroundResource(drawableRes)
        // Centres the square on the rectangle: a centre of (100, 60) with a size of 28 gives
        // margins of 86 and 46.
        view.layoutParams = LayoutParams(mSelectedBgSize, mSelectedBgSize).apply {
            val centerX = rect.centerX().toInt()
            val centerY = rect.centerY().toInt()
            leftMargin = centerX - (mSelectedBgSize / 2)
            topMargin = centerY - (mSelectedBgSize / 2)
        }
    }

}
