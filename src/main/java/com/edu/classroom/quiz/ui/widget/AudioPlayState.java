package com.edu.classroom.quiz.ui.widget;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The state of a question's audio as BaseQuizView reports it to its QuizListener.
 */
@IntDef({AudioPlayState.PLAYING, AudioPlayState.PAUSED, AudioPlayState.COMPLETED, AudioPlayState.ERROR})
@Retention(RetentionPolicy.SOURCE)
public @interface AudioPlayState {
    int PLAYING = 0;
    int PAUSED = 1;
    int COMPLETED = 2;
    int ERROR = 3;
}
