/*
 * A ConstraintLayout overlay that shows a user's dark-state ("black room") tips: a zebra banner
 * that slides in with alarm text, and a counter tip that counts down to the leave timestamp.
 * updateDarkStatus is the entry point. It compares the new status type with lastDarkStatus and
 * chooses to show an alarm followed by the counter, to show the counter only, or to hide the tips.
 * When the counter finishes or is cancelled, an exit fade runs and then an exit alarm is shown.
 * Every alarm replaces the shared countDownTime, and its fade-out runs any follow-up action.
 */
package com.edu.classroom.teach.component.blackroom

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.edu.android.daliketang.R
import com.edu.classroom.base.time.TimeUtils
import com.edu.classroom.base.ui.animation2.createSequence
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator
import edu.drariza.user.UserDarkStatus
import edu.drariza.user.UserDarkStatusType
import kotlinx.android.synthetic.main.view_small_black_room.view.*
import org.jetbrains.anko.dip

class SmallBlackRoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This 3-second alarm timer is reassigned by every showAlarmTip call. The old one is cancelled
     * first only when forceAnimate is true.
     */
    lateinit var countDownTime: CountDownTimer
    /**
     * Holds the width last passed to showAlarmTip. playExitAnimation reuses it for the exit alarm.
     */
    var myWidth = 0

    var curEndTime = 0 // 当前黑屏倒计结束的时间戳

    /**
     * Is true while an alarm or counter timer is ticking. The NotIn branch uses it to choose
     * between hideTips and hiding the view at once.
     */
    var countDownStatus = false

    init {
        inflate(context, R.layout.view_small_black_room, this)
        zebra_tip_layout.setOnClickListener {
            // 消化点击事件
        }
        counter_tip_layout.setOnClickListener {
            // 消化点击事件
        }
    }

    /**
     * Starts as Unknown, so the first in-room status shows the counter directly, with no alarm.
     */
    var lastDarkStatus: UserDarkStatusType = UserDarkStatusType.DarkStatusTypeUnknown

    fun updateDarkStatus(status: UserDarkStatus, width: Int) {
        // A repeated type is ignored, even when its leave_dark_ts has changed.
        if (lastDarkStatus == status.dark_status_type) return
        DarkBlackRoomLogger.info("dart status: $lastDarkStatus => ${status.dark_status_type}")
        when (status.dark_status_type) {
            UserDarkStatusType.DarkStatusTypeSecond, UserDarkStatusType.DarkStatusTypeWhole -> {
                // Gives the remaining milliseconds. For example, leave_dark_ts 1000 with a current
                // time of 940000 ms gives 60000. For these two types leave_dark_ts must be
                // non-null, or the !! throws.
                val endMs = status.leave_dark_ts!! * 1000L - TimeUtils.currentTimeMillis()
                if (lastDarkStatus == UserDarkStatusType.DarkStatusTypeNotIn) { //只播一次
                    // Runs after the alarm fades, through hideZebraTip. It uses endMs as computed
                    // now, so the counter starts about 3 seconds stale. If endMs is not positive,
                    // no counter is shown.
                    val action = {
                        if (endMs > 0) showCounterTip(endMs)
                        Unit
                    }
                    curEndTime = status.leave_dark_ts!!
                    if (status.dark_status_type == UserDarkStatusType.DarkStatusTypeWhole) {
                        showAlarmTip(context.getString(R.string.small_black_alarm_whole_text), width, true, action)
                    } else {
                        // Rounds the minutes up. 90000 ms gives 1 + 1 = 2, and an exact 120000 ms
                        // gives 3.
                        val minutes = (endMs / 60000).toInt() + 1
                        showAlarmTip(context.getString(R.string.small_black_alarm_text, minutes), width, true, action)
                    }
                } else if (lastDarkStatus == UserDarkStatusType.DarkStatusTypeUnknown) {
                    curEndTime = status.leave_dark_ts!!
                    showCounterTip(endMs)
                } else {
                    val endTime = curEndTime
                    if (status.leave_dark_ts == null || endTime != status.leave_dark_ts) showCounterTip(endMs)
                }

            }
            UserDarkStatusType.DarkStatusTypeNotIn -> {
                // If a timer is ticking, hideTips cancels it so the exit animations can run.
                // Otherwise the whole view is hidden immediately.
                if (blackRoomView.visibility == View.VISIBLE) {
                    if (this@SmallBlackRoomView.countDownStatus) {
                        hideTips()
                    } else {
                        visibility = View.GONE
                    }
                }
            }
            UserDarkStatusType.DarkStatusTypeUnknown -> {
                if (visibility == View.VISIBLE) {
                    visibility = View.GONE
                }
            }
        }
        // Recorded only after handling, so the branches above compare against the previous type.
        lastDarkStatus = status.dark_status_type
    }

    /**
     * The buzzer alarm passes forceAnimate false, so a running alarm timer is not cancelled. Other
     * status types show nothing.
     */
    fun showBuzzerAlarm(status: UserDarkStatus, width: Int) {
        when (status.dark_status_type) {
            UserDarkStatusType.DarkStatusTypeSecond, UserDarkStatusType.DarkStatusTypeWhole -> {
                showAlarmTip(context.getString(R.string.small_black_alarm_buzzer_text), width, false)
            }
            else -> {
            }
        }
    }

    private fun showAlarmTip(text: String?, width: Int, forceAnimate: Boolean, action: () -> Unit = {}) {
        visibility = View.VISIBLE
        countDownStatus = false
        zebra_tip_layout.visibility = View.VISIBLE
        // This is the banner's current measured width. If it is below 10, for example 0 before
        // layout, the slide starts from the given width minus 5dp instead.
        val addWidth = zebra_tip_layout.width
        text?.let {
            small_black_tip_tv.text = it
        }
        myWidth = width

        createSequence {
            addSequence {
                addAnimation {
                    setTargets(listOf(zebra_tip_layout))
                    animateTranslationX(*floatArrayOf(if (addWidth < 10) (width - context.dip(5)).toFloat() else addWidth.toFloat(), 0f))
                    setInterpolator(OvershootInterpolator(1.46f))
                    setDuration(450)
                }
            }
        }.start()
        if (this::countDownTime.isInitialized && forceAnimate) countDownTime.cancel()
        // Runs 3000 ms with a tick every second. Each tick marks the alarm as active until
        // onFinish fades the banner.
        countDownTime = object : CountDownTimer(3000, 1000) {
            override fun onFinish() {
                countDownStatus = false
                hideZebraTip(action)
            }

            override fun onTick(millisUntilFinished: Long) {
                countDownStatus = true
            }
        }
        countDownTime.start()
    }

    /**
     * Fades in the background and scales the counter horizontally, then starts the countdown. Both
     * finish and cancel lead to playExitAnimation.
     */
    private fun showCounterTip(endMs: Long) {
        visibility = View.VISIBLE
        counter_tip_layout.visibility = View.VISIBLE
        couter_timer_view.visibility = View.VISIBLE

        createSequence {
            addSequence {
                addAnimation {
                    setTargets(listOf(bg_view))
                    animateAlpha(0f, 1f)
                    setInterpolator(LinearInterpolator())
                    setDuration(120)
                }
                addAnimation {
                    setTargets(listOf(counter_tip_layout))
                    animateScaleX(0f, 1f)
                    setInterpolator(OvershootInterpolator(1.54f))
                    setDuration(320)
                }
            }
        }.start()
        couter_timer_view.startCountdown(endMs, object : SmallBlackRoomCounterView.StatusListener {
            override fun onFinish() {
                playExitAnimation()
                countDownStatus = false
            }

            override fun onCancel() {
                playExitAnimation()
                countDownStatus = false
            }

            override fun onTick() {
                countDownStatus = true
            }
        })

    }

    /**
     * After the 180 ms fade, alpha is reset to 1 so the next showing is visible. Then the exit
     * alarm appears with forceAnimate true, which cancels any running alarm timer.
     */
    private fun playExitAnimation() {
        createSequence {
            addSequence {
                addAnimation {
                    setTargets(listOf(counter_tip_layout))
                    animateAlpha(1f, 0f)
                    setInterpolator(LinearInterpolator())
                    setDuration(180)
                }
                setOnEnd {
                    counter_tip_layout.alpha = 1f
                    counter_tip_layout.visibility = View.GONE
                    showAlarmTip(context.getString(R.string.exit_small_black_text), myWidth, true)
                }
            }
        }.start()
    }

    /**
     * The action runs before the banner is reset and hidden. That lets the counter start as the
     * banner disappears.
     */
    private fun hideZebraTip(action: () -> Unit = {}) {
        createSequence {
            addSequence {
                addAnimation {
                    setTargets(listOf(zebra_tip_layout))
                    animateAlpha(1f, 0f)
                    setDuration(180)
                }
                setOnEnd {
                    action()
                    zebra_tip_layout.alpha = 1f
                    zebra_tip_layout.visibility = View.GONE
                    // Once out of the room, the last tip closes the room view too.
                    if (lastDarkStatus == UserDarkStatusType.DarkStatusTypeNotIn) visibility = View.GONE
                }
            }
        }.start()
    }

    /**
     * Stops both timers. Resetting curEndTime makes any later leave timestamp count as changed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        couter_timer_view.cancelCountdown()
        if (this::countDownTime.isInitialized) countDownTime.cancel()
        curEndTime = 0
    }

    /**
     * Cancelling the counter triggers its onCancel, which plays the exit animation and then the
     * exit alarm. If the zebra tip is visible, showAlarmTip has run, so countDownTime is
     * initialized before it is cancelled.
     */
    fun hideTips() {
        if (couter_timer_view.visibility == View.VISIBLE) {
            couter_timer_view.cancelCountdown()
        }
        if (zebra_tip_layout.visibility == View.VISIBLE) {
            hideZebraTip()
            countDownTime.cancel()
        }
    }

}
