/*
 * Shows an AlertDialog for a bridge request and reports the choice through bridgeContext exactly
 * once. Colours are applied after show, via parse and style.
 */
package com.ec.android.student.browser.bridge

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.widget.Button
import com.bytedance.sdk.bridge.subscription.b_2
import com.bytedance.sdk.bridge.subscription.d
import org.json.JSONObject

/**
 * The page's confirm modal (openConfirmModal): the text with an OK button and, when a cancel text
 * is given, a cancel button; the page gets {code: 1} for OK and {code: 0} for cancel or close.
 * Colours are "#RRGGBB" strings; a null or malformed one keeps the default.
 */
object ConfirmDialogHelper {

    fun showConfirmDialog(
        activity: Activity, text: String, titleColor: String?, showClose: Boolean,
        okText: String, okTextColor: String?, okTextBgColor: String?, okTextBorderColor: String?,
        cancelText: String, cancelTextColor: String?, cancelTextBgColor: String?, cancelTextBorderColor: String?,
        bridgeContext: d, bgColor: String?
    ) {
        // Clicking OK runs the click handler and then dismisses the dialog, which fires the
        // dismiss listener with 0. The flag lets only the first answer through, so OK reports 1
        // and the dismissal that follows is ignored.
        var answered = false
        fun answer(code: Int) {
            if (answered) return
            answered = true
            bridgeContext.a(b_2.a(null, JSONObject().put("code", code)))
        }

        // setCancelable(showClose) lets back close the dialog only when showClose is true; that
        // close also reaches the dismiss listener and answers 0.
        val builder = AlertDialog.Builder(activity)
            .setMessage(text)
            .setCancelable(showClose)
            .setPositiveButton(okText) { _, _ -> answer(1) }
        if (cancelText.isNotEmpty()) {
            builder.setNegativeButton(cancelText) { _, _ -> answer(0) }
        }
        val dialog = builder.create()
        dialog.setOnDismissListener(DialogInterface.OnDismissListener { answer(0) })
        // Styling happens after show because AlertDialog creates its message view and buttons only
        // then; before show, getButton and findViewById return null.
        dialog.show()
        parse(bgColor)?.let { dialog.window?.setBackgroundDrawable(ColorDrawable(it)) }
        parse(titleColor)?.let { color ->
            dialog.findViewById<android.widget.TextView>(android.R.id.message)?.setTextColor(color)
        }
        style(dialog.getButton(AlertDialog.BUTTON_POSITIVE), okTextColor, okTextBgColor, okTextBorderColor)
        style(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), cancelTextColor, cancelTextBgColor, cancelTextBorderColor)
    }

    private fun style(button: Button?, textColor: String?, bgColor: String?, borderColor: String?) {
        button ?: return
        parse(textColor)?.let { button.setTextColor(it) }
        val bg = parse(bgColor)
        val border = parse(borderColor)
        // The background is replaced only when a fill or border colour parses; a border alone
        // gives a transparent fill inside a 2 px outline with 8 px corners.
        if (bg != null || border != null) {
            button.background = GradientDrawable().apply {
                setColor(bg ?: Color.TRANSPARENT)
                if (border != null) setStroke(2, border)
                cornerRadius = 8f
            }
        }
    }

    private fun parse(color: String?): Int? {
        if (color.isNullOrEmpty()) return null
        return try {
            // Color.parseColor also accepts #AARRGGBB and some colour names; its
            // IllegalArgumentException becomes null.
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
