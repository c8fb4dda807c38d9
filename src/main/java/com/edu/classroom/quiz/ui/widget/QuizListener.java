package com.edu.classroom.quiz.ui.widget;

/**
 * 答题动作的回调
 */
public interface QuizListener {
    /**
     * 音频播放状态
     */
    void onPlayStateChanged(@AudioPlayState int status);

    /**
     * 提交
     */
    void onAnswerSubmitted(int readTime, String answer, boolean earlyFinish);

    /**
     * 出错
     */
    void onError(Throwable throwable);
}
