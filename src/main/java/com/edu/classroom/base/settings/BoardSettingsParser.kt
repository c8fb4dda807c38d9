/*
 * A null json or a parse failure yields enabled true without throwing, and so does a valid object
 * that lacks enabled.
 */
package com.edu.classroom.base.settings

import org.json.JSONObject

/**
 * Reads classroom_board_setting ({"enabled": bool}); malformed JSON gives the default.
 */
class BoardSettingsParser {
    fun parse(json: String?): BoardSettings {
        return try {
            BoardSettings(JSONObject(json ?: return BoardSettings()).optBoolean("enabled", true))
        } catch (e: Exception) {
            e.printStackTrace()
            BoardSettings()
        }
    }
}
