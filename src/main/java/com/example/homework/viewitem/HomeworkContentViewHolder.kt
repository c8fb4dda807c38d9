/*
 * Renders a question's content as LaTeX. For position values 1, 7 and 60, every <answer
 * ...></answer> tag is first replaced by "( )".
 */
package com.example.homework.viewitem

import android.view.View

import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.daliketang.R
import com.edu.ev.latex.android.LaTeXtView

class HomeworkContentViewHolder(itemView: View) :
    BaseItemViewHolder<HomeworkContentViewItem>(itemView) {

    private val contentView = itemView.findViewById<LaTeXtView>(R.id.latv_exam_content)

    override fun onBindItem(item: HomeworkContentViewItem?) {
        item?.apply {
            val questionTypeInt = item.position
            var str: String? = if (questionTypeInt == 1 || questionTypeInt == 7 || questionTypeInt == 60) {
                // The match ignores case, and the lazy (.|\n)*? also spans line breaks, so <ANSWER
                // id="1"></answer> becomes ( ). Null content becomes "" here but stays null for
                // other types.
                item.content?.replace(Regex("(?i)<answer((.|\\n)*?)></answer>"), "( )") ?: ""
            } else item.content
            contentView.setLaTeXText(str)
        }
    }

    override fun onUnbind() {

    }
}
