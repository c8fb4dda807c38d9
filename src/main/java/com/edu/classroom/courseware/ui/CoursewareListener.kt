/*
 * A one-method callback: implementers get true when the board may show and false when it must
 * hide.
 */
package com.edu.classroom.courseware.ui

/**
 * Told by the courseware fragment whether the board over the courseware may show: while a page
 * loads or failed the board is hidden, once the page shows it comes back.
 */
interface CoursewareListener {
    fun onBoardVisibilityChanged(visible: Boolean)
}
