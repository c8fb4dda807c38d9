/*
 * Runs a question's HTML content through the LaTeX-aware parser and returns the src of an audio
 * tag found there, not the question's plain text.
 */
package com.example.homework.util

import com.edu.ev.latex.android.HtmlParser
import com.edu.ev.latex.android.LatexTagHandler
import belbevio.StructQuestion

object QuestionTextExtractor {
    fun extractPlainText(question: StructQuestion): String {
        var text = ""
        // Null content is parsed as empty; whenever the handler meets an audio tag with a src, it
        // overwrites text, so a later one replaces an earlier one.
        HtmlParser.fromHtml(question.content ?: "", LatexTagHandler { tag, output, opening, attributes ->
            when (tag) {
                "audio" -> {
                    attributes["src"]?.let {
                        text = it
                    }
                }
            }
        })
        // If no audio src was seen, the initial empty text is returned unchanged.
        return text
    }
}
