/*
 * Builds a vertical grid of selectable problem items from a list of ProblemType and tracks which
 * type ids the user picks. setFeedbackContent clears the old rows and selection, inflates one
 * three-slot item layout per row into a RelativeLayout, and fills each slot through bindItem,
 * hiding slots that have no problem. Tapping an icon or its title goes to toggleSelect, which uses
 * the icon drawable's level (0 off, 1 on) as the selection state, updates selectIds and
 * selectCount, and notifies otherProblemListener.
 */
package com.edu.classroom.feedback.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.edu.android.daliketang.R
import com.edu.classroom.base.ui.animation2.ViewAnimUtils
import com.edu.classroom.base.ui.widget.LoadingView
import com.edu.classroom.feedback.type.isOtherProblemType
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import edu.drariza.feedback.ProblemType

/**
 * 反馈窗口内的问题容器
 * 此容器内置item的绑定方法
 * 选中的item将被容器记录至[selectIds]内，可通过[clearSelection]进行清理
 */
class FeedbackProblemContainer(context: Context, attrs: AttributeSet?)
    : LinearLayout(context, attrs) {
    constructor(context: Context) : this(context, null)

    companion object {
        // Null unless assigned elsewhere; when set, PatchProxy can route each guarded method below
        // to another implementation.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Type ids of selected items in the order they were picked; an icon whose tag is not an Int
     * adds -1.
     */
    val selectIds = ArrayList<Int>()
    /**
     * Readable from outside but changed only here, in step with the adds and removes in
     * toggleSelect.
     */
    var selectCount = 0
        private set
    private val layoutInflater: LayoutInflater
    var otherProblemListener: OtherProblemListener? = null

    init {
        orientation = VERTICAL
        layoutInflater = LayoutInflater.from(context)
    }

    interface OtherProblemListener{
        fun onOtherSelected()
        fun onOtherDeselected()
        // 选中数量变化的时候回调
        fun onSelectionChanged()
    }

    fun clearSelection() {
        // If the redirect hook handles this call, isSupported is true and the method returns
        // without running its own body.
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 8120).isSupported) {
            return
        }
        selectIds.clear()
        selectCount = 0
    }

    fun setFeedbackContent(list: List<ProblemType>?) {
        if (PatchProxy.proxy(arrayOf(list), this, changeQuickRedirect, false, 8121).isSupported) {
            return
        }
        // A LoadingView left as the only child is reset before removeAllViews drops it.
        if ((childCount == 1) && (getChildAt(0) is LoadingView)) {
            (getChildAt(0) as LoadingView).reset()
        }
        removeAllViews()
        // Old rows are discarded, so any earlier selection goes with them; a null list leaves the
        // container empty.
        selectIds.clear()
        selectCount = 0
        if (list == null) {
            return
        }

        // 每行三个item，最后一行可能不满
        val size = list.size
        // Example: 7 problems give 7 / 3 = 2 full rows plus remainder 1, so 3 rows; 6 problems
        // give exactly 2 rows.
        var rowCount = size / 3
        val remainderCount = size % 3
        if (remainderCount > 0) {
            rowCount += 1
        }
        for (row in 0 until rowCount) {
            val rowContainer = RelativeLayout(context)
            addView(rowContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            // With attachToRoot true, inflate returns rowContainer itself, so the lookups below
            // search the row that now holds the item.
            val bindItem: View = layoutInflater.inflate(R.layout.teach_classroom_feedback_item, rowContainer, true)
            val first: ImageView = bindItem.findViewById(R.id.item_first_icon)
            val firstText: TextView = bindItem.findViewById(R.id.item_first_text)
            val second: ImageView = bindItem.findViewById(R.id.item_second_icon)
            val secondText: TextView = bindItem.findViewById(R.id.item_second_text)
            val third: ImageView = bindItem.findViewById(R.id.item_third_icon)
            val thirdText: TextView = bindItem.findViewById(R.id.item_third_text)
            // Only the last row of a size that is not a multiple of three has empty slots; with 7
            // items it binds list[6] and hides slots two and three.
            if (row == rowCount - 1 && remainderCount != 0) {
                val firstProblem: ProblemType? = if (remainderCount >= 1) list[row * 3] else null
                val secondProblem: ProblemType? = if (remainderCount >= 2) list[row * 3 + 1] else null
                val thirdProblem: ProblemType? = if (remainderCount >= 3) list[row * 3 + 2] else null
                bindItem(first, firstText, firstProblem)
                bindItem(second, secondText, secondProblem)
                bindItem(third, thirdText, thirdProblem)
            } else {
                bindItem(second, secondText, list[row * 3 + 1])
                bindItem(first, firstText, list[row * 3])
                bindItem(third, thirdText, list[row * 3 + 2])
            }
        }
    }

    private fun bindItem(icon: ImageView, title: TextView, problemType: ProblemType?) {
        if (PatchProxy.proxy(arrayOf(icon, title, problemType), this, changeQuickRedirect, false, 8122).isSupported) {
            return
        }
        if (null == problemType) {
            icon.visibility = View.GONE
            title.visibility = View.GONE
        } else {
            title.text = problemType.type_name
            // Level 0 marks the item as unselected, and the tag stores the type id that
            // toggleSelect reads back; icon.drawable must be non-null here.
            icon.drawable.level = 0
            icon.tag = problemType.type_id
            ViewAnimUtils.attachTouchEffect(icon)
            // The icon and its title share one handler, so tapping either one toggles the same
            // item.
            icon.setOnClickListener {
                toggleSelect(icon)
            }
            title.setOnClickListener {
                toggleSelect(icon)
            }
        }
    }

    private fun toggleSelect(view: ImageView) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 8123).isSupported) {
            return
        }
        val typeId = view.tag as? Int ?: -1
        if (view.drawable.level == 0) {
            view.drawable.level = 1
            selectIds.add(typeId)
            // Other-problem items also fire the other-problem callbacks, before the count changes.
            if (isOtherProblemType(view.tag.toString())) {
                otherProblemListener?.onOtherSelected()
            }
            // The count changes before onSelectionChanged, so the listener already sees the new
            // value.
            selectCount++
            otherProblemListener?.onSelectionChanged()
        } else {
            view.drawable.level = 0
            selectIds.remove(typeId)
            if (isOtherProblemType(view.tag.toString())) {
                otherProblemListener?.onOtherDeselected()
            }
            selectCount--
            otherProblemListener?.onSelectionChanged()
        }
    }
}
