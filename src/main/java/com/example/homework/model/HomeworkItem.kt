/*
 * Common shape of homework list entries: a question type plus two optional display texts.
 */
package com.example.homework.model

interface HomeworkItem {
    val type: QuestionType2
    val primaryText: String?
    val secondaryText: String?
}
