/*
 * Packs quiz and question ids into a Bundle and passes it, with a log tag, to the api-level
 * QuizLogger.info. Each method first asks PatchProxy and returns early when the proxy reports
 * isSupported. logQuestionEvent keeps the caller's tag and also stores the question id and extras.
 * The other four methods append a fixed phrase such as " quiz over" to the tag and store only the
 * ids they are given.
 */
package com.edu.classroom.quiz.ui

import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object QuizLogger {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun logQuestionEvent(tag: String, quizId: String, questionId: String, extras: String) {
        if (PatchProxy.proxy(arrayOf<Any>(tag, quizId, questionId, extras), this, changeQuickRedirect, false, 9191).isSupported) {
            return
        }
        Bundle().apply {
            putString("questionId", questionId)
            putString("quizId", quizId)
            putString("extras", extras)
            // The full package name is needed because this object has the same simple name
            // QuizLogger; the bundle is passed in as apply's receiver.
            com.edu.classroom.quiz.api.QuizLogger.info(tag, this)
        }
    }

    fun logQuizOver(tag: String, quizId: String) {
        if (PatchProxy.proxy(arrayOf<Any>(tag, quizId), this, changeQuickRedirect, false, 9192).isSupported) {
            return
        }
        Bundle().apply {
            putString("quizId", quizId)
            // With tag "Sheet" the message becomes "Sheet quiz over", because the phrase supplies
            // its own leading space.
            com.edu.classroom.quiz.api.QuizLogger.info("$tag quiz over", this)
        }
    }

    fun logQuizNotStart(tag: String, quizId: String) {
        if (PatchProxy.proxy(arrayOf<Any>(tag, quizId), this, changeQuickRedirect, false, 9193).isSupported) {
            return
        }
        Bundle().apply {
            putString("quizId", quizId)
            com.edu.classroom.quiz.api.QuizLogger.info("$tag quiz not start", this)
        }
    }

    fun logSubmitError(tag: String, quizId: String) {
        if (PatchProxy.proxy(arrayOf<Any>(tag, quizId), this, changeQuickRedirect, false, 9194).isSupported) {
            return
        }
        Bundle().apply {
            putString("quizId", quizId)
            com.edu.classroom.quiz.api.QuizLogger.info("$tag quiz submit error", this)
        }
    }

    fun logGoQuestion(tag: String, quizId: String, questionId: String) {
        if (PatchProxy.proxy(arrayOf<Any>(tag, quizId, questionId), this, changeQuickRedirect, false, 9195).isSupported) {
            return
        }
        Bundle().apply {
            putString("quizId", quizId)
            putString("questionId", questionId)
            com.edu.classroom.quiz.api.QuizLogger.info("$tag go question", this)
        }
    }
}
