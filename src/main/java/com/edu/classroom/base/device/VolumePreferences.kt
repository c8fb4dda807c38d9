/*
 * Saves and reads the video volume in the classroom preferences, defaulting to full volume when
 * nothing was saved.
 */
package com.edu.classroom.base.device

import android.content.Context

/**
 * The class video's volume (0..1) the user chose last, kept across rooms.
 */
object VolumePreferences {

    private const val KEY_VIDEO_VOLUME = "class_video_volume"
    private const val DEFAULT_VOLUME = 1.0f

    @JvmStatic
    fun getVideoVolume(context: Context): Float =
        ClassroomPreferences.getPreferences(context).getFloat(KEY_VIDEO_VOLUME, DEFAULT_VOLUME)

    @JvmStatic
    fun saveVideoVolume(context: Context, volume: Float) {
        // The volume is clamped before saving, so 1.5 is stored as 1.0; apply writes to disk in
        // the background.
        ClassroomPreferences.getPreferences(context).edit()
            .putFloat(KEY_VIDEO_VOLUME, volume.coerceIn(0f, 1f)).apply()
    }
}
