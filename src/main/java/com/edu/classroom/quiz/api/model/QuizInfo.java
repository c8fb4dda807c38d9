/*
 * Carries the client-side state of one quiz. This covers its Gson-mapped id and question list, the
 * question mode, the user's records, a status that starts at QuizUnInit, and a separate paused
 * flag. The boolean queries combine these: status alone decides ended and not-started, while
 * isPausedOrEnded merges the flag with the ended status. toString reports only the id, mode,
 * status and user record, leaving out the question list and the other fields.
 */
package com.edu.classroom.quiz.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edu.classroom.quiz.api.QuizStatus;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import edu.drariza.page.InteractiveInfo;
import edu.drariza.quiz.QuestionMode;
import edu.drariza.quiz.UserQuizRecord;

import java.util.List;

public class QuizInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("quiz_id")
    private String quizId;

    private QuestionMode questionMode;

    private QuestionRecordGroup questionRecordGroup; //做题记录

    private UserQuizRecord userQuizRecord;

    /**
     * Defaults to QuizUnInit, so a fresh instance already reads as not started.
     */
    private QuizStatus quizStatus = QuizStatus.QuizUnInit;

    @SerializedName("question_list")
    private List<QuizQuestionInfo> questionList;
    private boolean loaded;
    private boolean paused;
    private InteractiveInfo interactiveInfo;
    private String sessionId;

    public QuizStatus getQuizStatus() {
        return quizStatus;
    }

    public void setQuizStatus(QuizStatus quizStatus) {
        this.quizStatus = quizStatus;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public UserQuizRecord getUserQuizRecord() {
        return userQuizRecord;
    }

    public void setUserQuizRecord(UserQuizRecord userQuizRecord) {
        this.userQuizRecord = userQuizRecord;
    }

    public List<QuizQuestionInfo> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuizQuestionInfo> questionList) {
        this.questionList = questionList;
    }

    /**
     * Stays null until setQuestionRecordGroup is called.
     */
    @Nullable
    public QuestionRecordGroup getQuestionRecordGroup() {
        return questionRecordGroup;
    }

    public void setQuestionRecordGroup(QuestionRecordGroup questionRecordGroup) {
        this.questionRecordGroup = questionRecordGroup;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isQuizEnded() {
        return quizStatus == QuizStatus.QuizEnded;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isPausedOrEnded() {
        // The paused flag and the status are independent, since setPaused leaves quizStatus
        // untouched. This returns true if either holds, for example when paused with status
        // QuizUnInit.
        return paused || quizStatus == QuizStatus.QuizEnded;
    }

    public boolean isNotStarted() {
        // null also counts as not started, because setQuizStatus accepts null. Any other status,
        // QuizEnded included, returns false.
        return quizStatus == null || quizStatus == QuizStatus.QuizDefault || quizStatus == QuizStatus.QuizUnInit;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setInteractiveInfo(InteractiveInfo interactiveInfo) {
        this.interactiveInfo = interactiveInfo;
    }

    public void setQuestionMode(QuestionMode questionMode) {
        this.questionMode = questionMode;
    }

    public QuestionMode getQuestionMode() {
        return questionMode;
    }

    @Override
    @NonNull
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9133);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "QuizInfo[ quizId:" + quizId
                + " questionMode:" + questionMode
                + " quizStatus:" + quizStatus
                + " userQuizRecord:" + userQuizRecord + "]";
    }
}
