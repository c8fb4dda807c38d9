/*
 * Counts occurrences per courseware and per courseware-page pair in two lazily created maps, with
 * three or more treated as blocked. The increment methods raise the counts and the query methods
 * read them; while paused is set, isPageAllowed returns false for every page whatever its count.
 */
package com.edu.classroom.courseware

internal class BlackListCounter {
  private val coursewareBlackMap by lazy(CoursewareMapFactory)
  private val pageBlackMap by lazy(PageMapFactory)

  var enabled = false
  var paused = false

  fun isCoursewareBlocked(coursewareId: String): Boolean {
    // An id that was never counted reads as 0, so it is not blocked.
    return (coursewareBlackMap[coursewareId] ?: 0) >= 3
  }

  fun resetCoursewareCount(coursewareId: String) {
    // Only ids already present are reset, so unknown ids never add entries.
    if (coursewareBlackMap.containsKey(coursewareId)) {
      coursewareBlackMap[coursewareId] = 0
    }
  }

  fun isPageAllowed(coursewareId: String, pageId: String): Boolean {
    if (paused) {
      return false
    }

    val key = buildPageKey(coursewareId, pageId)
    return (pageBlackMap[key] ?: 0) < 3
  }

  fun incrementCoursewareCount(coursewareId: String) {
    val count = coursewareBlackMap[coursewareId] ?: 0
    coursewareBlackMap[coursewareId] = count + 1
  }

  fun incrementPageCount(coursewareId: String, pageId: String) {
    val pageKey = buildPageKey(coursewareId, pageId)
    val count = pageBlackMap[pageKey] ?: 0
    pageBlackMap[pageKey] = count + 1
  }

  /**
   * For example, courseware "c1" and page "p2" give the key "c1_p2".
   */
  private fun buildPageKey(courseId: String, pageId: String) = "${courseId}_$pageId"

  companion object
}
