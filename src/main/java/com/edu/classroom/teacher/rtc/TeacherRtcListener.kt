/*
 * Declares a callback that hands an implementer a TeacherRtcFragment to bind.
 */
package com.edu.classroom.teacher.rtc

import com.edu.classroom.teacher.TeacherRtcFragment

interface TeacherRtcListener {
    fun bindFragment(fragment: TeacherRtcFragment)
}
