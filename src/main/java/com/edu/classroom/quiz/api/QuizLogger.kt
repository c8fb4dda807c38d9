/*
 * Logs quiz events through BaseLogger's info call, on a logger built with the "quiz" argument.
 * Each event is a fixed name plus a Bundle of string fields. The three quiz-list events send an
 * empty Bundle, while the status and submit events add the status or quiz id.
 */
package com.edu.classroom.quiz.api

import android.os.Bundle

import com.edu.classroom.base.log.BaseLogger

import edu.drariza.quiz.UserQuestionAnswer

object QuizLogger : BaseLogger("quiz") {

    fun logGetQuizList() {
        info("get_quiz_list", Bundle())
    }

    fun logGetQuizListSuccess() {
        info("get_quiz_list_success", Bundle())
    }

    fun logGetQuizListFailed() {
        info("get_quiz_list_failed", Bundle())
    }

    fun logQuizStatusChanged(status: QuizStatus) {
        info("quiz_status_changed", Bundle().apply {
            // Only QuizBegin logs "on"; every other status, QuizSeek and QuizUnInit included, logs
            // "off".
            putString("status", if (status == QuizStatus.QuizBegin) "on" else "off")
        })
    }

    fun logSubmitQuizAnswer(quizId: String, answers: Map<String, UserQuestionAnswer>) {
        info("submit_quiz_answer", Bundle().apply {
            putString("quiz_id", quizId)
            // The answers map is logged as its toString text, one entry per question key.
            putString("answers", answers.toString())
        })
    }

    fun logSubmitQuizAnswerSuccess(quizId: String) {
        info("submit_quiz_answer_success", Bundle().apply {
            putString("quiz_id", quizId)
        })
    }

    fun logSubmitQuizAnswerFailed(quizId: String, error: String) {
        info("submit_quiz_answer_failed", Bundle().apply {
            putString("quiz_id", quizId)
        })
    }

}
