/*
 * Returns a new VideoSettings built with its no-argument constructor.
 */
package com.edu.classroom.base.settings

/**
 * Default of classroom_rtc_setting: the VideoSettings defaults.
 */
class RtcSettingsDefault {
    fun create(): VideoSettings = VideoSettings()
}
