/*
 * RecyclerView adapter that shows a list of UserQuizResultInfo as QuizResultItemHolder rows.
 * setItems replaces the adapter's own copy of the list and redraws every row. onCreateViewHolder
 * inflates a result row and gives it the current listener. onBindViewHolder tags each row with its
 * position and binds the matching item.
 */
package com.edu.classroom.quiz.ui.sheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edu.android.daliketang.R
import com.edu.classroom.quiz.api.model.QuizQuestionInfo
import com.edu.classroom.quiz.api.model.UserQuizResultInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class QuizResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is an owned copy, so later changes to a list passed to setItems do not show until
     * setItems is called again.
     */
    private val items: MutableList<UserQuizResultInfo> = ArrayList()

    /**
     * Set this before rows are created: each holder receives the value at creation, so a later
     * assignment does not reach existing holders.
     */
    var listener: QuizAnswerListener<QuizQuestionInfo>? = null

    override fun getItemCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9264)
        if (result.isSupported) {
            return result.result as Int
        }
        return this.items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(holder, Integer.valueOf(position)), this, changeQuickRedirect, false, 9265).isSupported) {
            return
        }
        // The position is stored as the view's tag before binding; holders of any other type get
        // the tag but are not bound.
        holder.itemView.setTag(Integer.valueOf(position))
        (holder as? QuizResultItemHolder)?.bind(this.items.get(position))
    }

    fun setItems(list: List<UserQuizResultInfo>) {
        if (PatchProxy.proxy(arrayOf<Any>(list), this, changeQuickRedirect, false, 9266).isSupported) {
            return
        }
        this.items.clear()
        if (!list.isEmpty()) {
            this.items.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(parent, Integer.valueOf(viewType)), this, changeQuickRedirect, false, 9267)
        if (result.isSupported) {
            return result.result as RecyclerView.ViewHolder
        }
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.courseware_view_quiz_result_item, parent, false)
        return QuizResultItemHolder(view, this.listener)
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
