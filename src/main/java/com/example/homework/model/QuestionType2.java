/*
 * Three kinds of homework item: answer sheet, ordinary question, and cloze or reading question.
 */
package com.example.homework.model;

public enum QuestionType2 {
    /**
     * 答题卡
     */
    ANSWER_SHEET,
    /**
     * 普通题目
     */
    QUESTION_NORMAL,
    /**
     * 完形填空、阅读理解
     */
    QUESTION_READING;
}
