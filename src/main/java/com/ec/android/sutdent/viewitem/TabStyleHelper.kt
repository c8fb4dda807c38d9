/*
 * Two TextView extensions give course tabs an enabled or disabled look by swapping background
 * drawable and text color. Both share the same disabled style and differ only in the enabled
 * background.
 */
package com.ec.android.sutdent.viewitem

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.edu.android.daliketang.R

/**
 * Used for Prepare tabs; it only changes looks and does not call setEnabled, so clicks still reach
 * the listener in both states.
 */
fun TextView.setMaterialOrQuizEnable(isEnabled: Boolean) {
    if (isEnabled) {
        setBackgroundResource(R.drawable.ec_common_btn_bg_4)
        setTextColor(ContextCompat.getColor(context, R.color.font_color_f0))
    } else {
        setTextColor(ContextCompat.getColor(context, R.color.font_color_f7))
        setBackgroundResource(R.drawable.ec_common_btn_unenabled_2)
    }
}

/**
 * Used for Live tabs; like the Prepare style, it changes looks only and leaves the view clickable.
 */
fun TextView.setLiveOrPlayBackEnable(isEnabled: Boolean) {
    if (isEnabled) {
        setBackgroundResource(R.drawable.ec_common_btn_bg_3)
        setTextColor(ContextCompat.getColor(context, R.color.font_color_f0))
    } else {
        setTextColor(ContextCompat.getColor(context, R.color.font_color_f7))
        setBackgroundResource(R.drawable.ec_common_btn_unenabled_2)
    }
}
