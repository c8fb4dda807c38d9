/*
 * Turns a TeX string into LatexNode pieces that a TextView can wrap between. parse lays the
 * formula out in display style, and falls back to the raw source on a parse error or overly deep
 * nesting. split cuts the laid-out items at the break indices that layoutItems reports. Each piece
 * becomes a leaf node holding an HBox, and all pieces sit under one container node whose draw
 * lines up their baselines.
 */
package com.edu.ev.latex.core

import com.edu.ev.latex.core.config.graphics.AndroidColor
import com.edu.ev.latex.core.config.graphics.AndroidGraphics
import com.edu.ev.latex.core.listener.ParseErrorListener

/**
 * A rendered formula, or one piece of it. The root returned by LatexParser holds the pieces as
 * [children]: the formula is cut after each top-level relation, binary sign and punctuation so
 * that a TextView can wrap between them. Sizes are whole pixels.
 */
class LatexNode internal constructor(private val box: Box?, val children: List<LatexNode>) {
    private val up: Int = if (box == null) 0 else Math.ceil(box.height).toInt()
    private val down: Int = if (box == null) 0 else Math.ceil(box.depth).toInt()

    val width: Int = if (box == null) children.sumOf { it.width } else Math.max(1, Math.ceil(box.width).toInt())
    /**
     * A container's height is the tallest part above the baseline plus the deepest part below it,
     * so all pieces share one baseline.
     */
    val height: Int = if (box == null) (children.maxOfOrNull { it.up } ?: 0) + (children.maxOfOrNull { it.down } ?: 0) else Math.max(1, up + down)

    fun iconWidth(): Int = width

    /** Height above the baseline plus depth below it. */
    fun iconHeight(): Int = height

    fun iconDepth(): Int = if (box == null) children.maxOfOrNull { it.down } ?: 0 else down

    /** Draws the piece with its top-left corner at (x, y), [scale] times its size. */
    fun draw(color: AndroidColor, g: AndroidGraphics, x: Int, y: Int, scale: Float) {
        if (box == null) {
            var cx = x.toFloat()
            val top = iconHeight() - iconDepth()
            for (c in children) {
                // top is the container's largest up value; a child with up 6 in a row whose
                // largest is 10 is drawn 4 * scale lower, so the baselines match.
                c.draw(color, g, cx.toInt(), y + ((top - (c.height - c.iconDepth())) * scale).toInt(), scale)
                cx += c.width * scale
            }
            return
        }
        g.save()
        g.setColor(color)
        g.translate(x.toDouble(), y.toDouble())
        g.scale(scale.toDouble())
        g.setStyle(box.style())
        // Drawing at y = up puts the baseline up pixels below the top-left corner once translate
        // and scale apply.
        box.draw(g, 0.0, up.toDouble())
        g.restore()
    }
}

/** Parses a formula and lays it out at a text size. */
object LatexParser {

    /**
     * Parses [tex] for text of [textSize] pixels. A formula that cannot be read is reported to
     * [listener] and comes back as its source text, drawn upright.
     */
    @JvmStatic
    fun parse(tex: String, textSize: Float, listener: ParseErrorListener?, flags: Int): LatexNode {
        val env = RenderEnv(FontMetrics(textSize), RenderEnv.DISPLAY, flags)
        return try {
            split(TeXParser(tex, flags).parse(), env)
        } catch (e: Exception) {
            listener?.onError(e)
            split(HorizontalList(TextNode(tex)), env)
        } catch (e: StackOverflowError) {
            listener?.onError(ParseException("Formula nested too deeply"))
            split(HorizontalList(TextNode(tex)), env)
        }
    }

    private fun split(root: HorizontalList, env: RenderEnv): LatexNode {
        val laid = root.withAtomType(AtomType.ORD).layoutItems(env)
        val pieces = ArrayList<LatexNode>()
        var current = ArrayList<Box>()
        for (i in laid.items.indices) {
            current.add(laid.items[i])
            // The item at a break index closes its piece, so the breaking sign stays at the end of
            // the line before the break.
            if (i in laid.breaks) {
                pieces.add(LatexNode(HBox(current), emptyList()))
                current = ArrayList()
            }
        }
        if (current.isNotEmpty()) pieces.add(LatexNode(HBox(current), emptyList()))
        return LatexNode(null, pieces.filter { it.width > 0 })
    }
}
