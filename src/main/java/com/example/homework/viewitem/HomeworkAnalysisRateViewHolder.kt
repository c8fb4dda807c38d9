/*
 * Binds a row with two rates, a class rate and the current rate, each shown as a label, a number
 * in FontManager.dinTypeface and a symbol. Both groups get the same half-transparent, fake-bold
 * styling. A rate that is null or empty shows "--" and hides its symbol.
 */
package com.example.homework.viewitem

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.common.font.FontManager
import com.edu.android.daliketang.R

class HomeworkAnalysisRateViewHolder(itemView: View) :
    BaseItemViewHolder<HomeworkAnalysisRateViewItem>(itemView) {
    private val classRateText = itemView.findViewById<TextView>(R.id.class_rate_text)
    private val classRateNum = itemView.findViewById<TextView>(R.id.class_rate_num)
    private val classRateSymbol = itemView.findViewById<TextView>(R.id.class_rate_symbol)
    private val curRateNum = itemView.findViewById<TextView>(R.id.cur_rate_num)
    private val curRateText = itemView.findViewById<TextView>(R.id.cur_rate_text)
    private val curRateSymbol = itemView.findViewById<TextView>(R.id.cur_rate_symbol)

    override fun onBindItem(item: HomeworkAnalysisRateViewItem?) {
        item?.apply {
            // Only an expanded item sets the bottom margin to zero. Otherwise the margin is left
            // as the layout params hold it, which on a recycled view may be zero from an earlier
            // expanded bind.
            if (expanded) {
                itemView.layoutParams?.let {
                    (it as? RecyclerView.LayoutParams)?.bottomMargin = 0
                }
            }

            //班级正确率
            classRateText.paint.isFakeBoldText = true
            classRateText.alpha = 0.5f
            classRateSymbol.paint.isFakeBoldText = true
            classRateSymbol.alpha = 0.5f
            // Set back to VISIBLE on every bind because an earlier bind of this recycled holder
            // may have hidden the symbol for an empty rate.
            classRateSymbol.visibility = View.VISIBLE
            classRateNum.typeface =  FontManager.dinTypeface
            // Null and "" both take this branch. A blank string such as " " does not, and is shown
            // as it is.
            if (classRate.isNullOrEmpty()) {
                classRateNum.text = "--"
                classRateSymbol.visibility = View.INVISIBLE
            } else {
                classRateNum.text = classRate
            }
            classRateNum.alpha = 0.5f
            //本人正确率
            curRateText.paint.isFakeBoldText = true
            curRateText.alpha = 0.5f
            curRateSymbol.paint.isFakeBoldText = true
            curRateSymbol.alpha = 0.5f
            curRateSymbol.visibility = View.VISIBLE
            curRateNum.alpha = 0.5f
            curRateNum.typeface =  FontManager.dinTypeface
            // Same rule as the class rate: a null or empty curRate shows "--" and its symbol
            // becomes INVISIBLE, so the row keeps its width.
            if (curRate.isNullOrEmpty()) {
                curRateNum.text = "--"
                curRateSymbol.visibility = View.INVISIBLE
            } else {
                curRateNum.text = curRate
            }
        }
    }

    override fun onUnbind() {

    }
}
