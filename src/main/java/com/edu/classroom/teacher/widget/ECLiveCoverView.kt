/*
 * A dark cover with one centered hint text; callers pass the teacher's state to shouldShow and
 * show or hide the cover by the result.
 */
package com.edu.classroom.teacher.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.android.daliketang.R

/**
 * Covers the teacher's video window while there is no picture to show: the teacher has not
 * entered the room yet, or is inside with the camera off. Its text says which.
 */
class ECLiveCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val hintView = TextView(context).apply {
        gravity = Gravity.CENTER
    }

    init {
        setBackgroundResource(R.color.teacher_rtc_cover_background)
        // The hint is centered both ways and sized to its text.
        addView(hintView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** The hint shown now. */
    val hint: CharSequence
        get() = hintView.text

    /**
     * Whether the cover must hide the video: true unless the teacher is in the room with video.
     * Also sets the hint for the case.
     */
    fun shouldShow(isInRoom: Boolean, showVideo: Boolean): Boolean {
        return when {
            // Not being in the room is checked first: isInRoom false with showVideo true still
            // gives the not-in-room hint and true.
            !isInRoom -> {
                hintView.setText(R.string.teacher_rtc_not_in_room)
                true
            }
            !showVideo -> {
                hintView.setText(R.string.teacher_rtc_camera_off)
                true
            }
            else -> false
        }
    }
}
