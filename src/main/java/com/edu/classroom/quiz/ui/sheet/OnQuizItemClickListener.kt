/*
 * Reports a tapped item with its position; either may be null.
 */
package com.edu.classroom.quiz.ui.sheet

interface OnQuizItemClickListener<T> {
    fun onItemClick(item: T?, position: Int?)
}
