/*
 * Declares the one method through which a QuizFragment is given its dependencies.
 */
package com.edu.classroom.quiz.ui.di

import com.edu.classroom.quiz.ui.QuizFragment

interface QuizFragmentInjector {
    fun inject(fragment: QuizFragment)
}
