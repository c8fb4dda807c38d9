/*
 * Gson-mapped answer entry for one question key, holding a type string, an option key and an
 * answerResult list. QuizQuestionInfo grows, sorts or clears that list in place as options are
 * chosen and removed. It then serializes the enclosing map back into QuestionRecord.userAnswers.
 */
package com.edu.classroom.quiz.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizAnswer {
    @SerializedName("answer_type")
    private String answerType;

    @SerializedName("answer_result")
    private List<String> answerResult;

    @SerializedName("option_key")
    private String optionKey;

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public List<String> getAnswerResult() {
        return answerResult;
    }

    public void setAnswerResult(List<String> answerResult) {
        this.answerResult = answerResult;
    }

    public String getOptionKey() {
        return optionKey;
    }

    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }
}
