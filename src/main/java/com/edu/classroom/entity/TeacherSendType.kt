/*
 * Maps the numeric send code from the teacher-send extra to an enum. fromCode returns the matching
 * case for 1 and 2, and every other code, including 0 and negatives, falls back to
 * TeacherSendTypeUnknown.
 */
package com.edu.classroom.entity

import com.meituan.robust.ChangeQuickRedirect

enum class TeacherSendType(private val code: Int) {
    TeacherSendTypeUnknown(0),
    TeacherSendToOne(1),
    TeacherSendToWholeRoom(2);

    companion object {
        @JvmField
        var redirectPatch: ChangeQuickRedirect? = null

        fun fromCode(code: Int): TeacherSendType =
            when (code) {
                1 -> TeacherSendToOne
                2 -> TeacherSendToWholeRoom
                else -> TeacherSendTypeUnknown
            }
    }
}
