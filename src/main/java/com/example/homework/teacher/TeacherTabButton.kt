/*
 * A vertical tab with a 14sp title over an 18sp count, both centred, whose text colour and title
 * boldness follow the view's selected state. setSelected re-colours both lines, and the count
 * switches to FontManager.dinTypeface whenever it is set.
 */
package com.example.homework.teacher

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.edu.android.common.font.FontManager

/**
 * One tab of the teacher's analysis screen: a title over a count ("12/30", "8题"). The selected
 * tab is drawn dark and bold, the other grey.
 */
class TeacherTabButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val subTitleView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(subTitleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Gives a new, unselected tab its grey text before any setSelected call.
        updateColors()
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setSubTitle(subTitle: String) {
        subTitleView.typeface = FontManager.dinTypeface
        subTitleView.text = subTitle
    }

    /** A number followed by a smaller Chinese unit, e.g. "8" and "题". */
    fun setSubTitleWithCnTitle(subTitle: String, cnTitle: String) {
        subTitleView.typeface = FontManager.dinTypeface
        // The unit is appended after the number, e.g. "8" then "题" gives "8题", with the span
        // covering index 1 to 2, the unit alone.
        val text = SpannableStringBuilder(subTitle).append(cnTitle)
        // AbsoluteSizeSpan takes pixels here, so 12sp is converted with the screen's scaled
        // density first.
        val unitSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics).toInt()
        text.setSpan(AbsoluteSizeSpan(unitSize), subTitle.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        subTitleView.text = text
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateColors()
    }

    private fun updateColors() {
        val color = if (isSelected) Color.parseColor("#222222") else Color.parseColor("#999999")
        titleView.setTextColor(color)
        subTitleView.setTextColor(color)
        // Only the title turns bold; the count keeps its weight and changes colour only.
        titleView.paint.isFakeBoldText = isSelected
    }
}
