package com.edu.classroom.quiz.api.model;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A question's type as QuizQuestionInfo keeps it: the number of edu.drariza.quiz.QuestionType as
 * text ("1" single choice, "7" multiple choice, "43" true or false, ...).
 */
@StringDef({QuestionType.UNKNOWN, QuestionType.SINGLE, QuestionType.FILL, QuestionType.SOLUTE,
        QuestionType.EXPERIMENT, QuestionType.INFERENCE, QuestionType.CALCULATION,
        QuestionType.MULTIPLE, QuestionType.TRUE_OR_FALSE})
@Retention(RetentionPolicy.SOURCE)
public @interface QuestionType {
    String UNKNOWN = "0";
    String SINGLE = "1";
    String FILL = "2";
    String SOLUTE = "3";
    String EXPERIMENT = "4";
    String INFERENCE = "5";
    String CALCULATION = "6";
    String MULTIPLE = "7";
    String TRUE_OR_FALSE = "43";
}
