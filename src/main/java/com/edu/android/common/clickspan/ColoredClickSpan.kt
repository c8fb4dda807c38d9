/*
 * Base clickable span painting text in one color, or a translucent copy when both pressed and
 * selected are set, with underline off and optional fake bold.
 */
package com.edu.android.common.clickspan

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class ColoredClickSpan(private val textColor: Int, private val bold: Boolean) :
    ClickableSpan() {
    var pressed = false
    var selected = false

    // the text color at about 70% opacity
    val pressedColor = Color.argb(
        178,
        Color.red(textColor),
        Color.green(textColor),
        Color.blue(textColor)
    )

    override fun updateDrawState(ds: TextPaint) {
        if (PatchProxy.proxy(arrayOf<Any>(ds),
                this, patchRedirect, false, 1212).isSupported) {
            return
        }
        // Either flag alone keeps textColor. Example: 0xFF3366CC becomes 0xB23366CC when pressed,
        // as textColor's own alpha is discarded for 178.
        if (pressed && selected) {
            ds.color = pressedColor
        } else {
            ds.color = textColor
        }
        ds.isUnderlineText = false
        ds.isFakeBoldText = bold
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
