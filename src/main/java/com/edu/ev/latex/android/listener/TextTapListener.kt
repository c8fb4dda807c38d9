/*
 * Callback interface that passes a tapped span's text to the app.
 */
package com.edu.ev.latex.android.listener

/** Told the text of a tapped TextLinkSpan (null when the span holds none). */
interface TextTapListener {
    fun onTextTap(text: String?)
}
