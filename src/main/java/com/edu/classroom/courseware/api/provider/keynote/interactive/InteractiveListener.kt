/*
 * Callbacks that InteractiveJsBridgeModule raises for page loads, page swipes and quiz
 * submissions.
 */
package com.edu.classroom.courseware.api.provider.keynote.interactive

interface InteractiveListener {
    fun onQuizSubmit(data: String)
    fun onPageSwipe(pageIndex: Int, status: String, interactMethod: String)
    fun onPageLoad()
}
