/*
 * A homework list entry whose type is always the answer sheet, with no primary or secondary text.
 */
package com.example.homework.model

import belbevio.EmQuestionInfo

class AnswerSheetItem(questionsInfo: EmQuestionInfo?) : HomeworkItem {
    override val type: QuestionType2
        get() = QuestionType2.ANSWER_SHEET
    override val primaryText: String?
        get() = null
    override val secondaryText: String?
        get() = null

}
