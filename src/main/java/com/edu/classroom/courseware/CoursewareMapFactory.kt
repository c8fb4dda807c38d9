/*
 * Creates a new empty insertion-ordered map on each invocation, for lazy initialization.
 */
package com.edu.classroom.courseware

internal object CoursewareMapFactory : (() -> MutableMap<String, Int>) {
  override fun invoke(): MutableMap<String, Int> {
    return LinkedHashMap()
  }
}
