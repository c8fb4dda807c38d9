package com.edu.ev.latex.android.span

import android.text.style.ClickableSpan
import android.view.View
import com.edu.ev.latex.android.listener.TextTapListener

/**
 * 文本链接
 */
class TextLinkSpan : ClickableSpan() {

    var listener: TextTapListener? = null
    private var text: String? = null

    /**
     * Does nothing without a listener. The stored text, possibly null, is passed as is.
     */
    override fun onClick(widget: View) {
        listener?.onTextTap(text)
    }
}
