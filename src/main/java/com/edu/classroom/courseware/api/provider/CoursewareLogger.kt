/*
 * Module-internal logger instance tagged with the "courseware" name.
 */
package com.edu.classroom.courseware.api.provider

import com.edu.classroom.base.log.BaseLogger

internal object CoursewareLogger : BaseLogger("courseware")
