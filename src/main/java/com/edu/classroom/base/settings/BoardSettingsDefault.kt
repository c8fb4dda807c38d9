/*
 * Returns a fresh BoardSettings, whose enabled defaults to true.
 */
package com.edu.classroom.base.settings

/**
 * Default of classroom_board_setting: board on.
 */
class BoardSettingsDefault {
    fun create(): BoardSettings = BoardSettings()
}
