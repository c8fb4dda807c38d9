/*
 * Reports one answered item of type T, which may be null.
 */
package com.edu.classroom.quiz.ui.sheet

interface QuizAnswerListener<T> {
    fun onAnswer(item: T?)
}
