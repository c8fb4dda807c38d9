/*
 * Feeds a list of quiz questions to a RecyclerView, with every row built from one sheet item
 * layout. The adapter keeps its own copy of the questions, which replaceItems swaps out in one
 * step. It also stores each row's position in the item view's tag so the holder can number itself.
 */
package com.edu.classroom.quiz.ui.sheet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edu.android.daliketang.R
import com.edu.classroom.quiz.api.model.QuizQuestionInfo

class QuizSheetAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The listener is passed to each holder when it is created. Set it before the list first lays
     * out, because holders made earlier keep the old value.
     */
    var listener: OnQuizItemClickListener<QuizQuestionInfo>? = null
    private val items: MutableList<QuizQuestionInfo> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.courseware_view_quiz_sheet_item, parent, false)
        return QuizSheetItemHolder(view, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The tag is set before bind so the holder can read its own 0-based position.
        holder.itemView.tag = position
        if (holder is QuizSheetItemHolder) {
            holder.bind(items[position])
        }
    }

    /**
     * Copies the given list instead of keeping it, and an empty list simply clears the rows. Every
     * row is redrawn, because notifyDataSetChanged gives no per-item changes.
     */
    fun replaceItems(items: List<QuizQuestionInfo>) {
        this.items.clear()
        if (items.isNotEmpty()) {
            this.items.addAll(items)
        }
        notifyDataSetChanged()
    }

}
