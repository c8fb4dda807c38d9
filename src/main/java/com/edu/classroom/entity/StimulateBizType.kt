/*
 * Enumerates stimulus business kinds by integer code, from a teacher-sent award to follow-read
 * scoring, and StimulateContent converts its raw code through fromValue.
 */
package com.edu.classroom.entity

enum class StimulateBizType(private val value: Int) {
    StimulateBizTypeUnknown(0),
    /** 老师发奖 */
    StimulateBizTypeTeacherSend(1),
    /** 完成教室 */
    StimulateBizTypeCompleteRoom(2),
    /** 签到 */
    StimulateBizTypeSign(3),
    /** 做题正确 */
    StimulateBizTypeQuiz(4),
    /** 跟读评分 */
    StimulateBizTypeFollow(5);

    companion object {
        /**
         * Codes 1 to 5 map one-to-one; 0, negative codes or anything above 5 yield
         * StimulateBizTypeUnknown.
         */
        fun fromValue(value: Int) = when (value) {
            1 -> StimulateBizTypeTeacherSend
            2 -> StimulateBizTypeCompleteRoom
            3 -> StimulateBizTypeSign
            4 -> StimulateBizTypeQuiz
            5 -> StimulateBizTypeFollow
            else -> StimulateBizTypeUnknown
        }
    }
}
