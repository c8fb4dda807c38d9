/*
 * Gson-mapped wrapper for the list of QuestionRecord entries found under user_question_records;
 * QuizInfo stores one of these as its question record group.
 */
package com.edu.classroom.quiz.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionRecordGroup {

    @SerializedName("user_question_records")
    private List<QuestionRecord> userQuestionRecords;

    public List<QuestionRecord> getUserQuestionRecords() {
        return userQuestionRecords;
    }

    public void setUserQuestionRecords(List<QuestionRecord> userQuestionRecords) {
        this.userQuestionRecords = userQuestionRecords;
    }
}
