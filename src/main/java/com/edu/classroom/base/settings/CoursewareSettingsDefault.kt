/*
 * Returns a new CoursewareSettings with both flags at their false field defaults.
 */
package com.edu.classroom.base.settings

/**
 * Default of classroom_courseware_setting.
 */
class CoursewareSettingsDefault {
    fun create(): CoursewareSettings = CoursewareSettings()
}
