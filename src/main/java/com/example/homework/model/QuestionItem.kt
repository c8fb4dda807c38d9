/*
 * A homework entry wrapping one question's info and its index, with both display texts supplied by
 * the caller.
 */
package com.example.homework.model

import belbevio.EmQuestionInfo

class QuestionItem(val questionsInfo: EmQuestionInfo,
                   val questionIndex: Int,
                   override val primaryText: String?,
                   override val secondaryText: String?) : HomeworkItem {

    /**
     * Starts as the normal-question type and can be reassigned.
     */
    override var type: QuestionType2 = QuestionType2.QUESTION_NORMAL
        get() = field
}
