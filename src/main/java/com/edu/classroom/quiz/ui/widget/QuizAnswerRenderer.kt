/*
 * Turns a question's answer state, standard answer set and selected answers into result icons and
 * colored answer text on Android views. The methods share no state and each returns at once on a
 * null view; those taking a record treat a null record as AnswerStateUnknown. The text methods
 * build a fresh SpannableStringBuilder and assign it to the view. Question type "43" shows one of
 * two fixed labels, chosen by whether the answer list contains "1"; other types concatenate the
 * answer strings.
 */
package com.edu.classroom.quiz.ui.widget

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.edu.android.daliketang.R
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import edu.drariza.quiz.AnswerState
import edu.drariza.quiz.UserQuestionRecord

/**
 * Renders quiz answer results into image and text views.
 */
object QuizAnswerRenderer {

    /**
     * Sets the square result drawable: only AnswerStateRight gets the right image, while
     * part-right, wrong, empty and unknown all share the error image.
     */
    fun applyResultIcon(view: ImageView?, record: UserQuestionRecord?) {
        if (view == null) return
        // A null record falls back to AnswerStateUnknown, so the when always resolves and a
        // missing record shows the error icon.
        when (record?.answer_state ?: AnswerState.AnswerStateUnknown) {
            AnswerState.AnswerStateRight -> view.setImageResource(R.drawable.courseware_quiz_result_right)
            AnswerState.AnswerStatePartRight, AnswerState.AnswerStateWrong -> {
                view.setImageResource(R.drawable.courseware_quiz_result_error)
            }
            AnswerState.AnswerStateEmpty, AnswerState.AnswerStateUnknown -> {
                view.setImageResource(R.drawable.courseware_quiz_result_error)
            }
        }
    }

    /**
     * Uses the same state mapping as applyResultIcon, but with the oval drawable variants.
     */
    fun applyResultOvalIcon(view: ImageView?, record: UserQuestionRecord?) {
        if (view == null) return
        when (record?.answer_state ?: AnswerState.AnswerStateUnknown) {
            AnswerState.AnswerStateRight -> {
                view.setImageResource(R.drawable.courseware_quiz_result_right_oval)
            }
            AnswerState.AnswerStatePartRight, AnswerState.AnswerStateWrong -> {
                view.setImageResource(R.drawable.courseware_quiz_result_error_oval)
            }
            AnswerState.AnswerStateEmpty, AnswerState.AnswerStateUnknown -> {
                view.setImageResource(R.drawable.courseware_quiz_result_error_oval)
            }
        }
    }

    /**
     * Writes a short answer summary. It shows "--" when there is nothing to show, the standard
     * answers in quiz_font_color_f9 when the record is right, and otherwise the user's selections
     * colored one by one.
     */
    fun applyColoredAnswerText(
        view: TextView?,
        info: QuizQuestionInfo?,
        record: UserQuestionRecord?,
    ) {
        if (view == null) return
        val standardAnswers = info?.answerSet
        // Selections come from info.questionRecord, not from the record parameter, which only
        // supplies the answer state.
        val userAnswers = info?.questionRecord?.selectedAnswers
        val st = SpannableStringBuilder("")
        // Starts true when there are no selections, so a null or empty list prints the placeholder
        // whatever the state says.
        var otherFlag = userAnswers.isNullOrEmpty()
        var rightFlag = false
        // Empty and Unknown states force the placeholder even if selections exist; PartRight and
        // Wrong leave both flags unchanged and reach the per-answer coloring.
        when (record?.answer_state ?: AnswerState.AnswerStateUnknown) {
            AnswerState.AnswerStateRight -> rightFlag = true
            AnswerState.AnswerStateEmpty,
            AnswerState.AnswerStateUnknown -> if (!otherFlag) {
                otherFlag = true
            }
            else -> {}
        }
        if (otherFlag) {
            st.append("--")
        } else {
            if (rightFlag) {
                // For type "43" the label depends only on whether the selections contain "1", not
                // on their order or count.
                if (info?.questionType == "43") {
                    if (!userAnswers.isNullOrEmpty()) {
                        val s = SpannableString(if (userAnswers.contains("1")) "正确" else "错误")
                        s.setSpan(ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.quiz_font_color_f9)),
                                0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        st.append(s)
                    }
                } else {
                    // Standard answers are appended without separators, then one span covers the
                    // whole builder, so every character gets f9.
                    standardAnswers?.forEach { st.append(it) }
                    st.setSpan(ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.quiz_font_color_f9)),
                            0, st.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                if (info?.questionType == "43") {
                    if (!userAnswers.isNullOrEmpty()) {
                        val s = SpannableString(if (userAnswers.contains("1")) "正确" else "错误")
                        s.setSpan(ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.quiz_font_color_f10)),
                                0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        st.append(s)
                    }
                } else {
                    // Sorted in natural string order, then each selection is colored f9 if it is
                    // in the standard set and f10 otherwise. For example, selections ["C","A"]
                    // with standard ["A","B"] yield "AC", with A in f9 and C in f10.
                    userAnswers?.let { it.sorted() }?.forEach { answer ->
                        val s = SpannableString(answer)
                        s.setSpan(ForegroundColorSpan(ContextCompat.getColor(view.context,
                                if (standardAnswers?.contains(answer) == true) R.color.quiz_font_color_f9 else R.color.quiz_font_color_f10)),
                                0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        st.append(s)
                    }
                }
            }
        }
        view.text = st
    }

    /**
     * Follows the same state logic as applyColoredAnswerText but prefixes the answers with a fixed
     * label and uses quiz_font_color_f17 for matches and f18 for misses. The no-answer case shows
     * a fixed unanswered message instead of "--".
     */
    fun applyUserAnswerText(
        view: TextView?,
        info: QuizQuestionInfo?,
        record: UserQuestionRecord?,
    ) {
        if (view == null) return
        val standardAnswers = info?.answerSet
        val userAnswers = info?.questionRecord?.selectedAnswers
        val st = SpannableStringBuilder("")
        var otherFlag = userAnswers.isNullOrEmpty()
        var rightFlag = false
        when (record?.answer_state ?: AnswerState.AnswerStateUnknown) {
            AnswerState.AnswerStateRight -> rightFlag = true
            AnswerState.AnswerStateEmpty,
            AnswerState.AnswerStateUnknown -> if (!otherFlag) {
                otherFlag = true
            }
            else -> {}
        }
        if (otherFlag) {
            st.append("（你未作答）")
        } else {
            if (rightFlag) {
                st.append("你的答案：")
                if (info?.questionType == "43") {
                    if (!userAnswers.isNullOrEmpty()) {
                        val s = SpannableString(if (userAnswers.contains("1")) "正确" else "错误")
                        s.setSpan(ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.quiz_font_color_f17)),
                                0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        st.append(s)
                    }
                } else {
                    // In the right state the standard answers are listed, each in its own f17
                    // span, rather than the selections.
                    standardAnswers?.forEach { answer ->
                        val s = SpannableString(answer)
                        s.setSpan(ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.quiz_font_color_f17)),
                                0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        st.append(s)
                    }
                }
            } else {
                st.append("你的答案：")
                if (info?.questionType == "43") {
                    if (!userAnswers.isNullOrEmpty()) {
                        val s = SpannableString(if (userAnswers.contains("1")) "正确" else "错误")
                        s.setSpan(ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.quiz_font_color_f18)),
                                0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        st.append(s)
                    }
                } else {
                    // Uses the same sorted per-answer coloring as the wrong branch of
                    // applyColoredAnswerText, with f17 for answers in the standard set and f18 for
                    // the rest.
                    userAnswers?.let { it.sorted() }?.forEach { answer ->
                        val s = SpannableString(answer)
                        s.setSpan(ForegroundColorSpan(ContextCompat.getColor(view.context,
                                if (standardAnswers?.contains(answer) == true) R.color.quiz_font_color_f17 else R.color.quiz_font_color_f18)),
                                0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        st.append(s)
                    }
                }
            }
        }
        view.text = st
    }

    /**
     * Shows the plain standard answers with no spans: the type "43" label, or the answers
     * concatenated. A null or empty set leaves an empty string.
     */
    fun applyChoiceText(view: TextView?, info: QuizQuestionInfo?) {
        if (view == null) return
        val standardAnswers = info?.answerSet
        val st = SpannableStringBuilder("")
        if (info?.questionType == "43") {
            if (!standardAnswers.isNullOrEmpty()) {
                if (standardAnswers.contains("1")) st.append("正确") else st.append("错误")
            }
        } else {
            standardAnswers?.forEach { st.append(it) }
        }
        // TextUtils.equals compares characters only, so the view is reassigned only when the text
        // changes; span differences alone don't trigger an update.
        val current = view.text
        if (!TextUtils.equals(current, st)) {
            view.text = st
        }
    }

    /**
     * Builds a prefixed correct-answer line with every answer part in f17, while the prefix itself
     * stays uncolored.
     */
    fun applyCorrectAnswerText(view: TextView?, info: QuizQuestionInfo?) {
        if (view == null) return
        val standardAnswers = info?.answerSet
        val st = SpannableStringBuilder("正确答案：")
        if (info?.questionType == "43") {
            if (!standardAnswers.isNullOrEmpty()) {
                // The let only names the boolean; for type "43" a null or empty set appends
                // nothing after the prefix.
                standardAnswers.contains("1").let { isRight ->
                    val s = SpannableString(if (isRight) "正确" else "错误")
                    s.setSpan(ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.quiz_font_color_f17)),
                            0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    st.append(s)
                }
            }
        } else {
            standardAnswers?.forEach {
                val s = SpannableString(it)
                s.setSpan(ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.quiz_font_color_f17)),
                        0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                st.append(s)
            }
        }
        // Uses the same character-only comparison as applyChoiceText, skipping the assignment when
        // the prefixed text is unchanged.
        val current = view.text
        if (!TextUtils.equals(current, st)) {
            view.text = st
        }
    }
}
