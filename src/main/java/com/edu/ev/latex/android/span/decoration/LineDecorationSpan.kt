/*
 * Draws the registered line decorations under each laid-out line of text, in the order they were
 * added. For every decoration that overlaps the line, drawBackground finds the left edge of the
 * overlapped text, allowing for centre or opposite alignment. It then measures the text's width
 * and passes both to the decoration, at the line's descent below the baseline.
 */
package com.edu.ev.latex.android.span.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.AlignmentSpan
import android.text.style.LineBackgroundSpan
import kotlin.math.max
import kotlin.math.min

/**
 * 行装饰span
 */
class LineDecorationSpan : LineBackgroundSpan {

    private val lines = ArrayList<LineDecoration>()
    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseLine: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lineNum: Int
    ) {
        for (line in lines) {
            // The line's end is exclusive while a decoration's end is inclusive, hence end - 1.
            if (line.overlaps(start, end - 1)) {
                var x = left
                if (text is Spanned) {
                    val alignmentSpans = text.getSpans<AlignmentSpan.Standard>(
                        start, end,
                        AlignmentSpan.Standard::class.java
                    )
                    if (alignmentSpans != null && alignmentSpans.isNotEmpty()) {
                        // Only the first alignment span counts. For centred or opposite lines, the
                        // line's text is laid out again within the available width to find where
                        // it starts.
                        if (alignmentSpans[0].alignment == Layout.Alignment.ALIGN_CENTER || alignmentSpans[0].alignment == Layout.Alignment.ALIGN_OPPOSITE) {
                            x += StaticLayout(
                                text.subSequence(start, end), paint as TextPaint,
                                right - left, alignmentSpans[0].alignment, 1f, 0f, false
                            ).getLineLeft(0).toInt()
                        }
                    }
                }

                var currentLineLeft = 0f
                val lineStart = max(start, line.start)
                // Adding 1 turns the decoration's inclusive end into the exclusive end that
                // subSequence expects.
                val lineEnd = min(end, line.end + 1)
                val textLine = text.subSequence(lineStart, lineEnd).toString()

                if (line.start > start) {
                    currentLineLeft = StaticLayout(
                        text.subSequence(start, line.start),
                        paint as TextPaint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false
                    ).getLineWidth(0)
                }

                // Decorations receive a y at the font's descent below the baseline and add their
                // own offset to it.
                val lineWidth = paint.measureText(textLine)
                //画装饰
                line.draw(canvas, currentLineLeft + x, baseLine + paint.fontMetricsInt.descent, lineWidth, textLine, paint)
            }
        }
    }

    /**
     * There is no deduplication, so adding the same decoration twice draws it twice.
     */
    fun addLine(line: LineDecoration) {
        lines.add(line)
    }

    val isEmpty: Boolean
        get() = lines.isEmpty()
}
