/*
 * A clickable span that hides the soft keyboard and then runs the given block on tap, drawing with
 * the parent's color and bold plus an optional underline.
 */
package com.edu.android.common.clickspan

import android.app.Activity
import android.text.TextPaint
import android.view.View
import com.edu.android.animation.KeyboardUtils
import com.edu.android.config.EcConfig
import com.edu.android.daliketang.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BlockClickSpan(
    private val block: () -> Unit,
    private val underlined: Boolean = true,
    color: Int = EcConfig.getInstance().context.resources.getColor(R.color.color_primary_2),
    bold: Boolean = false
) : ColoredClickSpan(color, bold) {
    override fun onClick(widget: View) {
        if (PatchProxy.proxy(arrayOf<Any>(widget),
                this, patchRedirect2, false, 1210).isSupported) {
            return
        }
        val context = widget.context
        // The as? cast yields null rather than throwing when the view's context is not an
        // Activity.
        KeyboardUtils.hideKeyboard(context as? Activity)
        block()
    }

    override fun updateDrawState(ds: TextPaint) {
        if (PatchProxy.proxy(arrayOf<Any>(ds),
                this, patchRedirect2, false, 1211).isSupported) {
            return
        }
        // Must follow super, which always turns the underline off; set last, underlined wins.
        super.updateDrawState(ds)
        ds.isUnderlineText = underlined
    }

    companion object {
        @JvmField
        var patchRedirect2: ChangeQuickRedirect? = null
    }
}
