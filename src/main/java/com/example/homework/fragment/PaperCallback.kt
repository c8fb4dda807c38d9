/*
 * Listener for answer selection, text entry and clearing; both answer callbacks accept a null
 * answer.
 */
package com.example.homework.fragment

import com.example.homework.model.UserAnswer

interface PaperCallback {
    fun onItemSelected(answer: UserAnswer?)
    fun onTextEntered(text: String)
    fun onItemCleared(answer: UserAnswer?)
}
