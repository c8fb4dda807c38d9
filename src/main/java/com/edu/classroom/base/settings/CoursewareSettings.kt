package com.edu.classroom.base.settings

import org.json.JSONObject

/**
 * classroom_courseware_setting: whether compressed courseware is fetched. The class also parses
 * itself from the stored JSON (a(json)); malformed JSON keeps the default.
 */
class CoursewareSettings {
    private var enableCompressed = false

    fun enableCompressed(): Boolean = enableCompressed

    fun a(json: String?): CoursewareSettings {
        val settings = CoursewareSettings()
        try {
            settings.enableCompressed = JSONObject(json ?: return settings).optBoolean("enable_compressed", false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return settings
    }
}
