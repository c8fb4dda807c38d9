/*
 * RxJava predicate that passes a question only when QuestionTextExtractor yields non-empty plain
 * text from its question_info.
 */
package com.example.homework.fragment

import com.example.homework.util.QuestionTextExtractor
import belbevio.EmQuestionInfo
import io.reactivex.functions.Predicate

internal object PaperQuestionFilter : Predicate<EmQuestionInfo> {
    override fun test(question: EmQuestionInfo) =
        QuestionTextExtractor.extractPlainText(question.question_info).isNotEmpty()
}
