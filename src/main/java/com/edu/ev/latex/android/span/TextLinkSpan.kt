package com.edu.ev.latex.android.span

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.edu.ev.latex.android.listener.TextTapListener

/**
 * 文本链接
 */
class TextLinkSpan : ClickableSpan() {

    var listener: TextTapListener? = null
    private var text: String? = null

    /**
     * Does nothing without a listener. The link text, read from the widget and stored, possibly null, is passed as is.
     */
    override fun onClick(widget: View) {
        val content = (widget as? TextView)?.text as? Spanned
        if (content != null) {
            val start = content.getSpanStart(this)
            val end = content.getSpanEnd(this)
            if (start >= 0 && end >= start) text = content.subSequence(start, end).toString()
        }
        listener?.onTextTap(text)
    }
}
