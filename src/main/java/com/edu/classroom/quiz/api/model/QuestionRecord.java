/*
 * Holds one user's answer record for a question. It has a Gson-mapped id, an answer string and a
 * correctness flag. It also keeps a working set of selected options, a map of QuizAnswer entries
 * and the key that picks this question's entry in that map. QuizQuestionInfo keeps the selection
 * set, the right flag, answerMap and userAnswers in step as options are chosen or removed.
 */
package com.edu.classroom.quiz.api.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class QuestionRecord {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("question_id")
    private String questionId;

    @SerializedName("user_answers")
    private String userAnswers;

    @SerializedName("is_right")
    private boolean right;


    private Map<String, QuizAnswer> answerMap;
    private String key;

    /**
     * A TreeSet keeps selections sorted and free of duplicates, so adding an option twice leaves
     * one copy. With natural ordering, adding a null element throws NullPointerException.
     */
    private Set<String> selectedAnswers = new TreeSet<>();

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(String userAnswers) {
        this.userAnswers = userAnswers;
    }

    public void addSelectedAnswer(String selectedAnswer) {
        if (PatchProxy.proxy(new Object[]{selectedAnswer}, this, changeQuickRedirect, false, 9143).isSupported) {
            return;
        }
        // setSelectedAnswers may have stored null here; this guard turns add into a no-op in that
        // case.
        if (selectedAnswers != null) {
            selectedAnswers.add(selectedAnswer);
        }
    }

    public void removeSelectedAnswer(String selectedAnswer) {
        if (PatchProxy.proxy(new Object[]{selectedAnswer}, this, changeQuickRedirect, false, 9144).isSupported) {
            return;
        }
        if (selectedAnswers != null) {
            selectedAnswers.remove(selectedAnswer);
        }
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean hasSelectedAnswers() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9145);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null set and an empty set both count as having no selection.
        return selectedAnswers != null && !selectedAnswers.isEmpty();
    }

    /**
     * Returns the live set, so changes made by callers show up in this record.
     */
    public Set<String> getSelectedAnswers() {
        return selectedAnswers;
    }

    public void setSelectedAnswers(Set<String> selectedAnswers) {
        this.selectedAnswers = selectedAnswers;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Map<String, QuizAnswer> getAnswerMap() {
        return answerMap;
    }

    public void setAnswerMap(Map<String, QuizAnswer> answerMap) {
        this.answerMap = answerMap;
    }
}
