/*
 * Passes 1 through 8 unchanged and maps null and 0 to 0. Any other value gives -1, so 3 stays 3
 * while 9 and -1 both give -1.
 */
package com.edu.classroom.courseware.api.provider.keynote

/**
 * Turns the keynote view's error types into the show-result status it reports: 0 is shown, other
 * values name what went wrong (1 fetch, 2 render, 3 bitmap, 4..6 show interrupted, 7 interactive
 * data or timeout, 8 lego page swipe); an unknown page (-1) reports -1.
 */
object KeynoteErrorStatusMapper {

    @JvmStatic
    fun mapToStatus(errorType: Int?): Int {
        return when (errorType) {
            null, 0 -> 0
            in 1..8 -> errorType
            else -> -1
        }
    }
}
