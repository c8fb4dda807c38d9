/*
 * Maps field by field in both directions. map tolerates a null text or missing fields, while
 * generateText writes every field.
 */
package com.edu.classroom.drawing.stroke

import com.edu.classroom.doodle.model.actions.TextAction.TextContent
import edu.drariza.board.Point
import edu.drariza.board.Text

/**
 * Converts a board text between its wire form and the content a text shape draws.
 */
object TextActionMapper {

    @JvmStatic
    fun map(text: Text?): TextContent {
        val content = TextContent()
        // A null text yields a fresh TextContent with only its own defaults.
        if (text == null) {
            return content
        }
        content.textId = text.text_id ?: ""
        content.text = text.content ?: ""
        content.color = text.color ?: ""
        content.fontSize = text.font_size ?: 0
        // Without a position, x and y keep TextContent's defaults; with one, a missing coordinate
        // becomes 0.
        text.position?.let {
            content.x = it.x ?: 0
            content.y = it.y ?: 0
        }
        return content
    }

    @JvmStatic
    fun generateText(content: TextContent): Text {
        // A position is always written, even when x and y are 0.
        val position = Point.Builder().x(content.x).y(content.y).build()
        return Text.Builder()
            .text_id(content.textId)
            .content(content.text)
            .color(content.color)
            .font_size(content.fontSize)
            .position(position)
            .build()
    }
}
