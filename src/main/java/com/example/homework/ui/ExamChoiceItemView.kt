/*
 * Renders one answer option of a choice question. bind stores the key, writes the LaTeX content
 * and works out a marking type from the correct and user answers, then bindState applies the key
 * text, the selected state and a right or wrong icon.
 */
package com.example.homework.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.edu.android.daliketang.R
import belbevio.StructQuestion
import kotlinx.android.synthetic.main.layout_exam_choice_item.view.*
import org.jetbrains.anko.b_2

class ExamChoiceItemView constructor(context: Context, attrs: AttributeSet? = null) :RelativeLayout(context, attrs) {

    var optionKey: String = ""
    var question: StructQuestion? = null

    init {
        inflate(context, R.layout.layout_exam_choice_item, this)
    }

    /**
     * Types 1 and 4 pick the right or wrong icon. Any other type hides the icon and widens the
     * content's end margin, which casts the content view's params to LinearLayout.LayoutParams.
     */
    private fun bindState(type: Int, isSelect: Boolean) {
        tv_item_choice_key.text = optionKey
        isSelected = isSelect
        when (type) {
            1 -> iv_exam_choice_answer.setImageResource(R.drawable.icon_exam_choice_right)
            4 -> iv_exam_choice_answer.setImageResource(R.drawable.icon_exam_choice_wrong)
            else -> {
                iv_exam_choice_answer.visibility = View.GONE
                (latv_item_choice_content.layoutParams as LinearLayout.LayoutParams).marginEnd = b_2.a(context, 17)
            }
        }
    }

    fun bind(
        key: String,
        content: String,
        isTeacherLook: Boolean,
        rightAnswer: String?,
        userAnswer: String?
    ) {
        this.optionKey = key

        // An empty key returns before the content or state are set, so the view keeps what it
        // showed before; key[0] below relies on this guard.
        if (key.isEmpty()) return

        // 使用 LaTeXtView 设置内容
        latv_item_choice_content.setLaTeXText(content)

        // 1: option is in the right answer, 4: option was chosen but is wrong
        val type = if (isTeacherLook) {
            // Only the key's first character is matched against each character of the answer
            // strings. For example, key "B" with rightAnswer "AC" and userAnswer "B" gives 4,
            // while rightAnswer "BD" gives 1 whatever was chosen.
            when {
                rightAnswer.isNullOrEmpty() -> 0
                rightAnswer.toCharArray().contains(key[0]) -> 1
                !userAnswer.isNullOrEmpty() && userAnswer.toCharArray().contains(key[0]) -> 4
                else -> 0
            }
        } else {
            0
        }

        // Selection matches the whole key as a substring of userAnswer rather than just its first
        // character, and is false when userAnswer is null.
        val isSelected = userAnswer?.contains(key) == true
        bindState(type, isSelected)
    }

}
