/*
 * Holds the courseware currently shown, shared through KeynoteManager.courseware, and compares it
 * with a page's course id; until one is set, no page counts as different.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal.current

import android.text.TextUtils
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import edu.drariza.page.Courseware

object CurrentCourseware {
    var courseware: Courseware? = null

    fun isDifferentCourseware(keynotePage: KeynotePage): Boolean {
        return if (courseware == null) {
            false
        } else {
            // TextUtils.equals treats two null ids as equal.
            !TextUtils.equals(courseware!!.courseware_id, keynotePage.coursewareId)
        }
    }

    fun clearCourseware() {
        courseware = null
    }
}
