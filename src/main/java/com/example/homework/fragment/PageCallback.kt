/*
 * Single-method listener receiving the index of a selected sub-question.
 */
package com.example.homework.fragment

interface PageCallback {
    fun onSubQuestionSelected(index: Int)
}
