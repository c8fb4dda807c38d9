/*
 * Shows an answer sheet of questions in a five-column grid, with a submit button and a count of
 * unanswered questions. The host sets indexListener, then calls updateAnswers to build one sheet
 * item per user answer and to toggle the submit button. Tapping submit forwards to the listener.
 * Whenever the view becomes visible while showAnswers is false, it asks the grid to return to the
 * top.
 */
package com.example.homework.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.UIUtils
import com.edu.android.common.adapter.allfeed.adapter.AllFeedListAdapter
import com.edu.android.common.adapter.allfeed.adapter.UpdateMode
import com.edu.android.common.click.createClickListener
import com.edu.android.common.widget.MediumTextView
import com.edu.android.daliketang.R
import com.example.homework.model.UserAnswer
import com.example.homework.viewitem.HomeworkAnswerSheetViewItem
import org.jetbrains.anko.dip

class PaperAnswerSheetView(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet) {
    private val adapter = AllFeedListAdapter()
    /**
     * Read when submit is tapped and handed to every item built by updateAnswers.
     */
    var indexListener: AnswerIndexListener? = null
    private var userAnswers: List<UserAnswer>? = null
    /**
     * When true, becoming visible leaves the grid's scroll position alone.
     */
    var showAnswers: Boolean = false

    init {
        inflate(context, R.layout.layout_anwser_sheet, this)
        clipToPadding = false
        // The listener is looked up at click time, so it may be assigned after construction.
        findViewById<MediumTextView>(R.id.tv_exam_answer_sheet_submit).setOnClickListener(createClickListener {
            indexListener?.onSubmitClick()
        })
        findViewById<RecyclerView>(R.id.rv_exam_answer_sheet).let {
            it.setHasFixedSize(true)
            it.adapter = adapter
            it.layoutManager = GridLayoutManager(context, 5)
            // Space left between the 5 columns after padding and item widths
            val width = UIUtils.getScreenWidth(context)
            val anko = it.context.dip(40)
            val px = UIUtils.dip2Px(context, 40.0f)
            // For example, a width of 1080 with both conversions of 40 giving 120 yields (1080 -
            // 120 - 600) / 20 = 18; integer division drops any remainder.
            val spacing = (width - anko - (px * 5).toInt()) / 20
            it.addItemDecoration(GridSpacingItemDecoration(20, spacing, 5))
        }
    }

    @SuppressLint("")
    fun updateAnswers(submitted: Boolean, matchByAnswerId: Boolean, userAnswerList: List<UserAnswer>, answerList: List<UserAnswer>?) {
        userAnswers = userAnswerList
        // Once submitted, the items and the unfinished badge are left as they are; only the submit
        // button is hidden.
        if (!submitted) {
            val list = ArrayList<HomeworkAnswerSheetViewItem>()
            if (matchByAnswerId) {
                for (userAnswer in userAnswerList) {
                    // The index is the position in answerList of the first entry with the same
                    // answerId, or -1 when none matches or answerList is null.
                    val index = answerList?.indexOfFirst { userAnswer.answerId == it.answerId } ?: -1
                    // Items receive the listener held at this call; a later assignment to
                    // indexListener reaches them only on the next update.
                    list.add(HomeworkAnswerSheetViewItem(index, userAnswer, indexListener))
                }
            }
            else {
                // Without matching, the index is simply the answer's position in userAnswerList.
                userAnswerList.forEachIndexed { index, userAnswer ->
                    list.add(HomeworkAnswerSheetViewItem(index, userAnswer, indexListener))
                }
            }
            adapter.updateItems(list, UpdateMode.PartUpdate)
            val unfinishedAnswers = userAnswerList.filter {
                !it.hasDone
            }
            // Counts answers not yet done, e.g. 3 of 10 done shows 7; zero hides the badge.
            val size = unfinishedAnswers.size
            if (size > 0) {
                findViewById<TextView>(R.id.tv_exam_answer_sheet_unfinished_num).apply {
                    visibility = View.VISIBLE
                    text = size.toString()
                }
            }
            else {
                findViewById<TextView>(R.id.tv_exam_answer_sheet_unfinished_num).visibility = View.GONE
            }
        }
        findViewById<MediumTextView>(R.id.tv_exam_answer_sheet_submit).visibility = if (submitted) View.GONE else View.VISIBLE
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The check also fires when an ancestor's visibility changes, since changedView may be any
        // of them.
        if (!showAnswers && visibility == View.VISIBLE) {
            scrollToTop()
        }
    }

    fun scrollToTop() {
        findViewById<RecyclerView>(R.id.rv_exam_answer_sheet).scrollTo(0, 0)
    }

    /**
     * onSubmitClick is fired by the submit button; this view never calls onRangeChanged itself.
     */
    interface AnswerIndexListener {
        fun onRangeChanged(now: Long, total: Long)
        fun onSubmitClick()
    }
}
