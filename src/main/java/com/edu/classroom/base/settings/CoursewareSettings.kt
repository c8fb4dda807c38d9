/*
 * Holds two flags read from stored JSON; parse never alters the receiver but returns a new
 * instance.
 */
package com.edu.classroom.base.settings

import org.json.JSONObject

/**
 * classroom_courseware_setting: whether compressed courseware is fetched. The class also parses
 * itself from the stored JSON (parse(json)); malformed JSON keeps the default.
 */
class CoursewareSettings {
    private var enableCompressed = false
    private var rendererUseArgb = false

    fun enableCompressed(): Boolean = enableCompressed

    /** Courseware PDF pages are rendered into ARGB_8888 bitmaps instead of RGB_565. */
    fun rendererUseArgb(): Boolean = rendererUseArgb

    fun parse(json: String?): CoursewareSettings {
        val settings = CoursewareSettings()
        try {
            // A null json returns the all-false defaults; only the JSONObject constructor can
            // throw here, so a bad string leaves both flags false.
            val obj = JSONObject(json ?: return settings)
            settings.enableCompressed = obj.optBoolean("enable_compressed", false)
            // For example, {"enable_compressed": true} gives compressed true and ARGB false.
            settings.rendererUseArgb = obj.optBoolean("renderer_use_argb", false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return settings
    }
}
