/*
 * Shows one quiz question whose stem and options are LaTeX, and turns option taps into answer
 * changes. bind renders the stem, logs the show event and creates one LatexOptionView per option,
 * but does not put them in the grid. Each option reports its rendered height through
 * onLatexHeightObtain. Only once every option has reported are all views added with one shared row
 * height; on a retry signal they are instead rebound as plain text and added. onOptionClick edits
 * the question's selected answers and tells quizListener, and showStartTime ties the show log to
 * any later stem render error log.
 */
package com.edu.classroom.quiz.ui.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.gridlayout.widget.GridLayout
import com.edu.android.daliketang.R
import com.edu.classroom.base.device.ScreenSize
import com.edu.classroom.base.monitor.RoomTimingTracker
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.quiz.api.QuizLogger
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.edu.classroom.quiz.ui.DensityUtils
import com.edu.ev.latex.android.LaTeXtView
import com.edu.ev.latex.config.LaTeXtConfig
import com.meituan.robust.ChangeQuickRedirect
import edu.drariza.quiz.QuestionMode

/**
 * 题目视图，仅负责题目的展现与答案填写
 */
class LatexQuizQuestionView(context: Context) : BaseQuizView(context),
    LatexOptionView.OptionListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Three quarters of the screen width, set in onInit; type "43" grids take half of it.
     */
    private var contentWidth = 0
    /**
     * Width handed to each option for LaTeX layout: half of contentWidth minus 150dp. For a 1920
     * px screen at density 2, contentWidth is 1440 and this is 720 - 300 = 420 px.
     */
    private var optionWidth = 0
    /**
     * Set in bind and used as the trace id in both the show log and the stem error log; reset to 0
     * once an error is logged.
     */
    private var showStartTime: Long = 0
    private var rowExtraHeight = 0
    private var optionMargin = 0
    //题目文字视图
    private var questionContentView: LaTeXtView? = null
    //选项布局
    private var optionGridLayout: GridLayout? = null
    //各选项公式渲染后的高度
    private val selectedOptionIndices = mutableMapOf<String, Int>()
    //选项视图缓存
    private val optionViews = mutableListOf<LatexOptionView>()
    //试题信息
    private var quiz: QuizInfo? = null

    private val latexErrorListener = object : LaTeXtView.LaTeXtViewListener {
        override fun onError(e: Throwable) {
            if (quizListener != null) {
                quizListener?.onError(e)
            }
        }
    }

    /**
     * Inflates the layout, then derives all pixel sizes from screen width and density before
     * super.onInit() is called.
     */
    override fun onInit() {
        View.inflate(context, R.layout.courseware_view_latex_question, this)
        questionContentView = findViewById(R.id.quiz_question_content)
        // Stem render errors are only logged here, not passed to quizListener.
        questionContentView?.laTeXtViewListener = (object : LaTeXtView.LaTeXtViewListener {
            override fun onError(e: Throwable) {
                QuizLogger.error(
                    "quiz_page_show_error",
                    e,
                    bundleOf(
                        "quiz_id" to quizId,
                        "question_id" to questionId,
                        "question_total_page_cnt" to 1,
                        "question_index" to 0,
                        "status" to -1,
                        "trace_id" to RoomTimingTracker.formatActionId(showStartTime)
                    )
                )
                showStartTime = 0
            }

        })
        optionGridLayout = findViewById(R.id.option_grid_layout)

        contentWidth = ScreenSize.getScreenWidth(context) * 3 / 4
        optionWidth = (contentWidth * 1 / 2) - DensityUtils.dpToPx(context, 150f)

        rowExtraHeight = DensityUtils.dpToPx(context, 56f)
        optionMargin = DensityUtils.dpToPx(context, 8f)

        super.onInit()
    }

    override fun bind(quiz: QuizInfo?, roomId: String, quizQuestion: QuizQuestionInfo, withAnswer: Boolean) {
        super.bind(quiz, roomId, quizQuestion, withAnswer)
        showStartTime = System.currentTimeMillis()
        QuizLogger.info(
            "quiz_page_show",
            bundleOf(
                "quiz_id" to quizId,
                "question_id" to questionId,
                "question_total_page_cnt" to 1,
                "quiz_type" to if (quiz?.questionMode == QuestionMode.Interactive) "interactive" else "static",
                "question_index" to 0,
                "trace_id" to RoomTimingTracker.formatActionId(showStartTime)
            )
        )
        // resetFlags has to run before optionViews.clear() so that the previous question's option
        // views still get cancelRender.
        resetFlags()
        this.quiz = quiz

        // Configured through LaTeXtConfig itself rather than this view, and done before
        // setLaTeXText so the stem is rendered after this question's base URL is set.
        LaTeXtConfig.setUrls(quizQuestion.baseUrl, ArrayList())

        questionContentView?.setLaTeXText(quizQuestion.content)

        optionGridLayout?.removeAllViews()
        optionViews.clear()
        // Column count comes from the question's optionLayoutType, or 0 when there is no question.
        optionGridLayout?.columnCount = question?.optionLayoutType ?: 0

        // Type "43" gets a grid half of contentWidth wide and passes false as the fourth bind
        // argument; all other types fill the parent's width.
        val isType43 = "43" == question?.questionType
        // Existing grid params are reused and only their width is changed; new ones are made only
        // when the grid has none.
        val layoutParams = optionGridLayout?.layoutParams ?: if (isType43) {
            ViewGroup.LayoutParams(contentWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        layoutParams.width = if (isType43) {
            contentWidth / 2
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        optionGridLayout?.layoutParams = layoutParams


        // Options are numbered from 1 in map iteration order. Views are only kept in optionViews
        // here and reach the grid later, in onLatexHeightObtain.
        question?.optionMap?.let { map ->
            for ((index, entity) in map.entries.withIndex()) {
                val key = entity.key
                val content = entity.value
                val optionView = LatexOptionView(context)
                optionView.optionListener = this
                optionViews.add(optionView)
                optionView.bindLatexOption(
                    questionId,
                    quizId,
                    index + 1,
                    !isType43,
                    key,
                    content,
                    optionWidth
                )

                // Restores selection from answers already on the question; with withAnswer it also
                // shows result icons.
                optionView.setOptionSelected(question?.hasAnswer(key) ?: false)
                if (withAnswer) {
                    optionView.updateResultIcon(question?.selectedAnswers, question?.answerSet)
                }
            }
        }
    }

    /**
     * Forgets collected heights and cancels rendering on whatever views optionViews still holds.
     */
    private fun resetFlags() {
        selectedOptionIndices.clear()
        optionViews.forEach { (it as? LatexOptionView)?.cancelRender() }
    }

    /**
     * True only when a quiz is bound and it reports not started; with no quiz, taps go through.
     */
    private fun clearLoadedFlag(): Boolean {
        return quiz?.isNotStarted() ?: false
    }

    /**
     * Ignored while answers are shown or in playback, and blocked with a tip before the quiz
     * starts. If the options are not in the grid yet, childCount is 0, so no view or set changes,
     * yet the tap is still recorded as a selection.
     */
    override fun onOptionClick(index: Int, key: String) {
        if (showAnswer || playbackMode) return

        if (clearLoadedFlag()) {
            showNoBeginTip(R.string.quiz_no_begin_tip)
            return
        }

        var toSelect = true
        val questionType = question?.questionType
        val answerSet = question?.selectedAnswers
        val childCount = optionGridLayout?.childCount ?: 0
        when (questionType) {
            //单选题
            "1", "43" -> {
                // Single choice: with {B} selected, tapping A makes the set {A}, selects A and
                // clears the rest. Tapping A again finds the set is exactly {A}, deselects it and
                // records a removal. When selectedAnswers is null, the other options are still
                // cleared.
                for (i in 0 until childCount) {
                    val option = optionGridLayout?.getChildAt(i) as? LatexOptionView
                    if (TextUtils.equals(key, option?.key)) {
                        if (answerSet != null) {
                            if (answerSet.size == 1 && answerSet.contains(key)) {
                                //再次单选之前选中过的答案，取消选中
                                toSelect = false
                                option?.setOptionSelected(false)
                                break
                            } else {
                                answerSet.clear()
                                answerSet.add(key)
                                option?.setOptionSelected(true)
                            }
                        }
                    } else {
                        option?.setOptionSelected(false)
                    }
                }
            }
            //多选
            "7" -> {
                // Multiple choice toggles only the tapped key in the set and its view; other
                // options keep their state.
                for (i in 0 until childCount) {
                    val option = optionGridLayout?.getChildAt(i) as? LatexOptionView
                    if (TextUtils.equals(key, option?.key) && answerSet != null) {
                        if (answerSet.contains(key)) {
                            toSelect = false
                            option?.setOptionSelected(false)
                            break
                        } else {
                            answerSet.add(key)
                            option?.setOptionSelected(true)
                        }
                    }
                }
            }
        }
        // Question types other than "1", "43" and "7" change no views and always record a
        // selection.
        if (toSelect) {
            question?.recordAnswer(key)
        } else {
            question?.removeAnswer(key)
        }
        quizListener?.onAnswerSubmitted(index, questionId, toSelect)
    }

    /**
     * Called by option views. A retry rebinds every option as plain text and adds it to the grid
     * with no height set. Otherwise heights are collected per key until there is one for each
     * option.
     */
    override fun onLatexHeightObtain(key: String, height: Int, tryAgain: Boolean) {
        if (tryAgain) {
            resetFlags()
            val isType43 = "43" == question?.questionType
            question?.optionMap?.let { map ->
                for ((index, entity) in map.entries.withIndex()) {
                    val optionKey = entity.key
                    val optionContent = entity.value
                    // Relies on optionViews matching optionMap in order, as built in bind.
                    val optionView = optionViews[index] as? LatexOptionView
                    if (null != optionView) {
                        val params = GridLayout.LayoutParams(
                            GridLayout.spec(GridLayout.UNDEFINED),
                            GridLayout.spec(GridLayout.UNDEFINED, 1f)
                        )
                        // Width 0 with column weight 1 lets the columns share the grid width
                        // evenly.
                        params.width = 0
                        params.setGravity(7)
                        // Margins are 8dp on each side and 16dp on top, none below.
                        params.setMargins(optionMargin, optionMargin * 2, optionMargin, 0)
                        optionView.bindTextOption(index + 1, !isType43, optionKey, optionContent)
                        optionGridLayout?.addView(optionView, params)
                    }
                }
            }
        } else {
            // A second report for the same key replaces its height and does not count twice.
            selectedOptionIndices[key] = height
            if (selectedOptionIndices.size == (question?.optionMap?.size ?: 0)) {
                // All rows get one shared height: the largest reported value, plus
                // rowExtraHeight. For example, 100 px with 56dp at density 2 gives 212 px.
                val optionHeight = selectedOptionIndices.values.maxOrNull()
                optionViews.forEach { optionView ->
                    val params = GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED),
                        GridLayout.spec(GridLayout.UNDEFINED, 1f)
                    )
                    params.width = 0
                    params.height = optionHeight?.let { it + rowExtraHeight } ?: 0
                    params.setGravity(7)
                    params.setMargins(optionMargin, optionMargin * 2, optionMargin, 0)
                    optionGridLayout?.addView(
                        optionView, params
                    )
                }
            }
        }
    }

    /**
     * Shows a toast from a string resource, except in playback.
     */
    private fun showNoBeginTip(resId: Int) {
        if (playbackMode) {
            return
        }
        UiConfig.get().toast.showToastResId(context, resId)
    }
}
