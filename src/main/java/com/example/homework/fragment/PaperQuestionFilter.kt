package com.example.homework.fragment

import com.example.homework.util.QuestionTextExtractor
import belbevio.EmQuestionInfo
import io.reactivex.functions.Predicate

/**
 * Keeps only questions whose extracted plain text is non-empty; blank ones are dropped.
 */
internal object PaperQuestionFilter : Predicate<EmQuestionInfo> {
    override fun test(it: EmQuestionInfo) =
        QuestionTextExtractor.extractPlainText(it.question_info).isNotEmpty()
}
