/*
 * Lifecycle states of a quiz, plus a state while seeking.
 */
package com.edu.classroom.quiz.api

enum class QuizStatus {
    QuizUnInit,

    QuizDefault,

    QuizBegin,

    QuizEnded,

    // 拖动中
    QuizSeek
}
