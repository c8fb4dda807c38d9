/*
 * Decides whether a numeric question type code is interactive.
 */
package com.example.homework.model

object QuestionTypeChecker {
    @JvmStatic
    fun isInteractiveType(questionType: Int): Boolean {
        // -1 is the unset default in UserAnswer and is never interactive; only 1, 7 and 60 pass.
        if (questionType == -1) {
            return false
        }
        return questionType == 1 ||
                questionType == 7 ||
                questionType == 60
    }
}
