/*
 * Returns a new TtPlayerSettings with every flag false and every int 0.
 */
package com.edu.classroom.base.settings

/**
 * Default of classroom_ttplayer_setting.
 */
class TtPlayerSettingsDefault {
    fun create(): TtPlayerSettings = TtPlayerSettings()
}
