/*
 * Shows a draw or erase icon beside a name label, and updates the label whenever a report arrives.
 * The icon is picked once at construction from the tool type. Each new onReport call sets the
 * label's text, a text color chosen for contrast, a width fitted to the name, and a background
 * fill in the reported color.
 */
package com.edu.classroom.board

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout

import com.edu.android.daliketang.R
import com.edu.classroom.doodle.DoodleTool
import com.edu.classroom.doodle.ReportListener
import kotlinx.android.synthetic.main.layout_board_identity_view.view.*

class BoardIdentityView(context: Context, identityType: DoodleTool) :
        LinearLayout(context), ReportListener {
    // Holds the last pair that was applied, so onReport can skip a report that exactly repeats it.
    private var currentName = ""
    private var currentColor: Int = 0
    // Captured right after inflation, before any override, so that colors other than the light
    // ones can restore the layout's own text colors.
    private var defaultNameColors: ColorStateList? = null

    init {
        View.inflate(context, R.layout.layout_board_identity_view, this)
        defaultNameColors = tv_name?.textColors
        // Any tool other than Draw shows the erase icon.
        if (identityType == DoodleTool.Draw) {
            iv_icon.setImageResource(R.drawable.icon_draw_identify_paint)
        } else {
            iv_icon.setImageResource(R.drawable.icon_draw_identify_erase)
        }
    }

    override fun onReport(nickName: String, identityColor: Int) {
        if (currentName == nickName && currentColor == identityColor) {
            return
        }
        currentName = nickName
        currentColor = identityColor
        updateNameView(nickName, identityColor)
        (tv_name?.background as? GradientDrawable)?.setColor(identityColor)
    }

    private fun updateNameView(nickName: String, identity_color: Int) {
        tv_name?.let {
            it.text = nickName
            val textPaint = it.paint
            // Light identity colors get dark text for contrast
            if (identity_color == Color.parseColor("#FED52B") ||
                identity_color == Color.parseColor("#5EFFBC") ||
                identity_color == Color.parseColor("#FFFFFF")) {
                it.setTextColor(Color.parseColor("#2E3039"))
            } else {
                // If no colors were captured, the label keeps its previous text color.
                defaultNameColors?.let { colors -> it.setTextColor(colors) }
            }
            // Width is the measured text plus horizontal padding on both sides. For example, 40 px
            // of text with an 8 px dimension gives 56, truncated to Int.
            val nameWidth = textPaint.measureText(nickName)
            val width: Float =
                nameWidth + 2 * context.resources.getDimension(R.dimen.board_identity_text_horizontal)
            tv_name?.layoutParams?.apply {
                tv_name?.layoutParams?.width = width.toInt()
            }
        }
    }
}
