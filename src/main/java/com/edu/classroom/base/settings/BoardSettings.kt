package com.edu.classroom.base.settings

/**
 * classroom_board_setting: whether the doodle board is on.
 */
class BoardSettings(val enabled: Boolean = true)
