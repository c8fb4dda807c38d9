/*
 * Sets a microphone icon's drawable and its image level. The apply methods are aliases for the
 * teacher's window and pass their arguments straight to showMicState and showVolume.
 */
package com.edu.classroom.util

import android.content.Context
import android.widget.ImageView
import com.edu.android.daliketang.R

/**
 * The microphone badge of a video window: its on/off icon and its volume level (the icon's image
 * level, 0-100, for level-list drawables).
 */
object MicViewUtils {

    /**
     * Example: clampVolume(130, 0, 100) returns 100 and clampVolume(-5, 0, 100) returns 0.
     * coerceIn throws if min is greater than max.
     */
    @JvmStatic
    fun clampVolume(volume: Int, min: Int, max: Int): Int = volume.coerceIn(min, max)

    /** Shows the microphone as on or off. */
    @JvmStatic
    fun showMicState(icon: ImageView, active: Boolean, context: Context?) {
        icon.setImageResource(if (active) R.drawable.icon_volume_normal else R.drawable.icon_volume_mute)
        if (!active) {
            // A muted icon is reset to level 0. An active icon keeps whatever level the last
            // showVolume call set.
            icon.setImageLevel(0)
        }
    }

    /** Same as showMicState, for the teacher's window. */
    @JvmStatic
    fun applyMicIcon(icon: ImageView, enabled: Boolean, context: Context?) = showMicState(icon, enabled, context)

    /** Shows the volume level (0-100). */
    @JvmStatic
    fun showVolume(icon: ImageView, volume: Int, animated: Boolean) {
        // Out-of-range input is clamped, so a volume of 250 shows as level 100.
        icon.setImageLevel(clampVolume(volume, 0, 100))
    }

    /** Same as showVolume, for the teacher's window. */
    @JvmStatic
    fun applyMicVolume(icon: ImageView, volume: Int, fromSdk: Boolean) = showVolume(icon, volume, fromSdk)
}
