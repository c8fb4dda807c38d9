/*
 * Shows a countdown as text in a text view and rewrites it about once a second. startCountdown
 * cancels any running timer and stores the listener. It then starts a new CountDownTimer whose
 * ticks format the remaining time into the shared stringBuilder and notify the listener, and whose
 * finish notifies it again. cancelCountdown stops the timer and reports onCancel. Hiding the view
 * stops the timer without telling the listener.
 */
package com.edu.classroom.teach.component.blackroom

import android.app.AlarmManager
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class SmallBlackRoomCounterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    interface StatusListener {
        fun onCancel()
        fun onTick()
        fun onFinish()
    }

    lateinit var countDownTimer: CountDownTimer
    val stringBuilder = StringBuilder()
    var statusListener: StatusListener? = null

    fun startCountdown(time: Long, statusListener: StatusListener?) {
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
        this.statusListener = statusListener
        stringBuilder.clear()
        // A zero or negative time only cancels the old timer. Nothing new starts, so no tick or
        // finish callback follows.
        if (time <= 0) {
            return
        }
        // Ticks every 1000 ms. onFinish runs once the full time has elapsed.
        countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onFinish() {
                statusListener?.onFinish()
            }

            override fun onTick(millisUntilFinished: Long) {
                text = formatTime(stringBuilder, millisUntilFinished)
                statusListener?.onTick()
            }
        }
        countDownTimer.start()
    }

    fun cancelCountdown() {
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
            statusListener?.onCancel()
        }
    }

    /**
     * Cancels silently, without onCancel, and nothing restarts the countdown when the view becomes
     * visible again.
     */
    override fun onVisibilityChanged(changedView: View?, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility != View.VISIBLE) {
            if (::countDownTimer.isInitialized) {
                countDownTimer.cancel()
            }
        }
    }

    /**
     * Splits the milliseconds into hours, minutes and seconds by integer division, and shows hours
     * only when they are nonzero. Example: 3,725,000 ms gives 1 h, 2 min, 5 s, shown as "1:02:05";
     * 65,000 ms gives "01:05".
     */
    fun formatTime(result: StringBuilder, time: Long): String {
        result.setLength(0) //清空
        val hour = time / AlarmManager.INTERVAL_HOUR
        val minute = (time - AlarmManager.INTERVAL_HOUR * hour) / (1000 * 60)
        val second =
            (time - AlarmManager.INTERVAL_HOUR * hour - 1000 * 60 * minute) / 1000
        if (hour > 0) {
            result.append("${hour}:")
        }
        result.append(String.format("%02d:", minute))
        result.append(String.format("%02d", second))

        return result.toString()
    }
}
