/*
 * Lays out the structural parts of a formula: scripts, stacked limits, fractions, roots, sized
 * delimiters, accents, frames, strike-throughs and arrays. Each layout() first lays out its
 * children with the given RenderEnv, or with a smaller or fixed style derived from it. It then
 * sizes a CompositeBox or HBox from their width, height and depth, and places each child at an
 * offset from the parent's baseline, where a negative vertical offset moves it up. Lines and
 * curves are added in stroke callbacks that receive the box's drawing origin, so shapes are
 * computed from the final position when drawn. Line thickness is the metrics' depth value for the
 * current style. env.fontMetrics must be set, since every method dereferences it with !!.
 */
package com.edu.ev.latex.core

import com.edu.ev.latex.core.config.geom.Rule
import com.edu.ev.latex.core.config.graphics.Canvas

/** A base with a superscript and/or subscript; operators with limits put them above and below. */
class ScriptsNode(val base: MathNode, var sup: MathNode?, var sub: MathNode?) : MathNode() {
    /**
     * The scripted whole takes the base's atom class, so a scripted operator or relation keeps its
     * spacing inside a HorizontalList.
     */
    init {
        atomType = base.atomType
    }

    override fun layout(env: RenderEnv): Box {
        val b = base.layout(env)
        val fm = env.fontMetrics!!
        val size = env.fontSize()
        val small = env.smaller()
        val supBox = sup?.layout(small)
        val subBox = sub?.layout(small)
        // Limits stack only when the style index is no greater than RenderEnv.TEXT; in script
        // styles the same operator falls through to side scripts.
        if (base.limits && env.styleIndex() <= RenderEnv.TEXT) {
            return OverUnderNode.stack(b, supBox, subBox, size * 0.12)
        }
        // t is the rule thickness for this style; four times t is the least gap kept between a
        // superscript's bottom and a subscript's top.
        val t = fm.depth(env.styleIndex())
        // u is how far the superscript baseline is raised and v how far the subscript baseline is
        // lowered; with size 10, base height 7 and depth 0, u = max(4, 4) = 4 and v = max(1, 1.5)
        // = 1.5.
        var u = Math.max(b.height - size * 0.3, size * 0.4)
        var v = Math.max(b.depth + size * 0.1, size * 0.15)
        // A deep superscript is raised until its bottom is at least 0.15 em above the baseline; a
        // tall subscript is lowered until its top is at most 0.35 em above it.
        if (supBox != null) u = Math.max(u, supBox.depth + size * 0.15)
        if (subBox != null) v = Math.max(v, subBox.height - size * 0.35)
        // Only the subscript moves to make up a shortfall: with t 0.4, u 4, sup depth 1, sub
        // height 4 and v 1.5, clearance = 3 - 2.5 = 0.5 < 1.6, so v becomes 2.6.
        if (supBox != null && subBox != null) {
            val clearance = (u - supBox.depth) - (subBox.height - v)
            if (clearance < 4 * t) v += 4 * t - clearance
        }
        // Both scripts start at the base's right edge, so the box widens by the wider script plus
        // 0.05 em.
        val scriptWidth = Math.max(supBox?.width ?: 0.0, subBox?.width ?: 0.0)
        val height = Math.max(b.height, if (supBox != null) u + supBox.height else 0.0)
        val depth = Math.max(b.depth, if (subBox != null) v + subBox.depth else 0.0)
        val box = CompositeBox(b.width + scriptWidth + size * 0.05, height, depth).place(b, 0.0, 0.0)
        if (supBox != null) box.place(supBox, b.width, -u)
        if (subBox != null) box.place(subBox, b.width, v)
        return box
    }
}

/** Content centred between something above and something below (\overset, \underset, limits). */
class OverUnderNode(private val base: MathNode, private val over: MathNode?, private val under: MathNode?) : MathNode() {
    /**
     * The stacked result spaces like its base, for instance a relation under \overset.
     */
    init {
        atomType = base.atomType
    }

    override fun layout(env: RenderEnv): Box {
        val small = env.smaller()
        // Both the over and under parts use the smaller environment, and the gap is 0.12 em of the
        // current size.
        return stack(base.layout(env), over?.layout(small), under?.layout(small), env.fontSize() * 0.12)
    }

    companion object {
        /**
         * Centres base, over and under in a column as wide as the widest; a null part adds neither
         * gap nor size. With base height 6, over height 3 and depth 1, and gap 1.2, the height is
         * 6 + 1.2 + 1 + 3 = 11.2, and over's baseline goes to -8.2, so its top lands exactly at
         * the box top.
         */
        fun stack(b: Box, over: Box?, under: Box?, gap: Double): Box {
            val w = maxOf(b.width, over?.width ?: 0.0, under?.width ?: 0.0)
            val height = b.height + if (over != null) gap + over.depth + over.height else 0.0
            val depth = b.depth + if (under != null) gap + under.height + under.depth else 0.0
            val box = CompositeBox(w, height, depth).place(b, (w - b.width) / 2, 0.0)
            if (over != null) box.place(over, (w - over.width) / 2, -(b.height + gap + over.depth))
            if (under != null) box.place(under, (w - under.width) / 2, b.depth + gap + under.height)
            return box
        }
    }
}

/** \frac and friends; without a rule for \binom. [style] forces the style of both parts. */
class FractionNode @JvmOverloads constructor(
    private val numerator: MathNode,
    private val denominator: MathNode,
    private val rule: Boolean = true,
    private val style: Int = -1
) : MathNode() {
    override fun layout(env: RenderEnv): Box {
        val fm = env.fontMetrics!!
        // A non-negative style overrides both parts; the default -1 lets the environment choose
        // the fraction style.
        val partEnv = if (style >= 0) env.withStyle(style) else env.fractionStyle()
        val num = numerator.layout(partEnv)
        val den = denominator.layout(partEnv)
        val size = env.fontSize()
        val t = fm.depth(env.styleIndex())
        val a = fm.axis(env.styleIndex())
        // Display style leaves a wider gap between each part and the rule, 2.5t against 1.5t.
        val gap = if (env.styleIndex() == RenderEnv.DISPLAY) 2.5 * t else 1.5 * t
        val pad = size * 0.12
        // The box is padded by pad on each side, and the rule below is inset by pad / 2 at each
        // end, so it overhangs the wider part by pad / 2.
        val w = Math.max(num.width, den.width) + 2 * pad
        // The rule is centred on the axis a, so the numerator's baseline rises by a + t/2 + gap +
        // its depth. With a 2.5, t 0.4, gap 0.6 and numerator depth 1 this gives 4.3. The
        // denominator is lowered the mirror distance below the rule.
        val numShift = a + t / 2 + gap + num.depth
        val denShift = den.height + gap + t / 2 - a
        val box = CompositeBox(w, numShift + num.height, denShift + den.depth)
            .place(num, (w - num.width) / 2, -numShift)
            .place(den, (w - den.width) / 2, denShift)
        // Without a rule, as for \binom, the parts keep the same positions and leave an empty band
        // at the axis.
        if (rule) {
            box.stroke { g, x, y -> g.draw(Rule(x + pad / 2, y - a - t / 2, w - pad, t)) }
        }
        return box
    }
}

/** A square root, with an optional index (\sqrt[n]{x}). */
class SqrtNode(private val body: MathNode, private val index: MathNode?) : MathNode() {
    override fun layout(env: RenderEnv): Box {
        val fm = env.fontMetrics!!
        val b = body.layout(env)
        val size = env.fontSize()
        val t = fm.depth(env.styleIndex())
        val gap = size * 0.12
        val signW = size * 0.6
        // top puts the overbar a gap above the body, and bottom lets the sign reach one thickness
        // below the body's depth.
        val top = b.height + gap + t
        val bottom = b.depth + t
        // The index is always set in scriptscript style, whatever the current style.
        val idx = index?.layout(env.withStyle(RenderEnv.SCRIPT_SCRIPT))
        // The index overlaps the left 45% of the sign, and only its excess width pushes the sign
        // right; with signW 6 and an index 4 wide, lead = 4 - 2.7 = 1.3.
        val lead = if (idx != null) Math.max(0.0, idx.width - signW * 0.45) else 0.0
        val w = lead + signW + b.width + size * 0.08
        // The index baseline sits (top + bottom) * 0.55 - bottom above the main baseline, raised
        // further by its own depth; idxTop is where its top lands, and the box height grows to
        // include it.
        val idxTop = if (idx != null) (top + bottom) * 0.55 - bottom + idx.depth + idx.height else 0.0
        val box = CompositeBox(w, Math.max(top, idxTop), bottom).place(b, lead + signW, 0.0)
        if (idx != null) box.place(idx, lead + signW * 0.45 - idx.width, -((top + bottom) * 0.55 - bottom + idx.depth))
        // The sign is four strokes from the left: a short tick, a thicker (1.8t) descent to the
        // bottom, a long rise to the top, then the overbar to the box's right edge. Their ends are
        // inset by t/2, so the full thickness stays inside the box.
        box.stroke { g, x, y ->
            val x0 = x + lead
            val yTop = y - top + t / 2
            val yBottom = y + bottom - t / 2
            val yMid = yBottom - (top + bottom) * 0.45
            g.drawLine(x0 + signW * 0.05, yMid + size * 0.05, x0 + signW * 0.25, yMid, t)
            g.drawLine(x0 + signW * 0.25, yMid, x0 + signW * 0.5, yBottom, t * 1.8)
            g.drawLine(x0 + signW * 0.5, yBottom, x0 + signW, yTop, t)
            g.drawLine(x0 + signW, yTop, x0 + w - lead, yTop, t)
        }
        return box
    }
}

/** Draws one delimiter of any height: ( ) [ ] { } | ‖ ⟨ ⟩ ⌊ ⌋ ⌈ ⌉ or '.' for none. */
object Delimiters {
    /**
     * Characters the drawing code has a case for; '.' is accepted but draws nothing.
     */
    val known = "()[]{}|‖⟨⟩⌊⌋⌈⌉./\\"

    /**
     * Width grows with total height at 22% but is held between 0.3 and 0.6 em, and '.' gets no
     * width or side space. Height and depth split total around the axis, not the baseline: total
     * 12 and axis 2.5 give height 8.5 and depth 3.5.
     */
    fun box(c: Char, total: Double, axis: Double, size: Double, thickness: Double): Box {
        val w = if (c == '.') 0.0 else Math.min(size * 0.6, Math.max(size * 0.3, total * 0.22))
        val height = axis + total / 2
        val depth = total / 2 - axis
        return CompositeBox(w + if (c == '.') 0.0 else size * 0.08, height, depth).stroke { g, x0, y ->
            val top = y - height
            val bottom = y + depth
            val mid = (top + bottom) / 2
            // The shape is inset 0.04 em, half of the 0.08 em added to the box width, and l, r and
            // m sit at 20%, 80% and 50% of w.
            val x = x0 + size * 0.04
            val l = x + w * 0.2
            val r = x + w * 0.8
            val m = x + w * 0.5
            // A character with no branch here still keeps its w-wide box but draws nothing.
            when (c) {
                '(' -> g.drawCurve(r, top, x - w * 0.1, mid, r, bottom, thickness * 1.3)
                ')' -> g.drawCurve(l, top, x + w * 1.1, mid, l, bottom, thickness * 1.3)
                '[', '⌊', '⌈' -> {
                    g.drawLine(l, top, l, bottom, thickness * 1.3)
                    if (c != '⌊') g.drawLine(l, top, r, top, thickness)
                    if (c != '⌈') g.drawLine(l, bottom, r, bottom, thickness)
                }
                ']', '⌋', '⌉' -> {
                    g.drawLine(r, top, r, bottom, thickness * 1.3)
                    if (c != '⌋') g.drawLine(l, top, r, top, thickness)
                    if (c != '⌉') g.drawLine(l, bottom, r, bottom, thickness)
                }
                '{' -> {
                    // Each brace is six pieces: a curl from the end into the column at m, a
                    // straight run, and a curl out to the point at mid, with the lower half
                    // mirroring the upper. The 30% and 25% fractions are measured from the ends
                    // toward mid.
                    g.drawCurve(r, top, m, top, m, top + (mid - top) * 0.3, thickness)
                    g.drawLine(m, top + (mid - top) * 0.3, m, mid - (mid - top) * 0.25, thickness)
                    g.drawCurve(m, mid - (mid - top) * 0.25, m, mid, l, mid, thickness)
                    g.drawCurve(l, mid, m, mid, m, mid + (bottom - mid) * 0.25, thickness)
                    g.drawLine(m, mid + (bottom - mid) * 0.25, m, bottom - (bottom - mid) * 0.3, thickness)
                    g.drawCurve(m, bottom - (bottom - mid) * 0.3, m, bottom, r, bottom, thickness)
                }
                '}' -> {
                    g.drawCurve(l, top, m, top, m, top + (mid - top) * 0.3, thickness)
                    g.drawLine(m, top + (mid - top) * 0.3, m, mid - (mid - top) * 0.25, thickness)
                    g.drawCurve(m, mid - (mid - top) * 0.25, m, mid, r, mid, thickness)
                    g.drawCurve(r, mid, m, mid, m, mid + (bottom - mid) * 0.25, thickness)
                    g.drawLine(m, mid + (bottom - mid) * 0.25, m, bottom - (bottom - mid) * 0.3, thickness)
                    g.drawCurve(m, bottom - (bottom - mid) * 0.3, m, bottom, l, bottom, thickness)
                }
                '|' -> g.drawLine(m, top, m, bottom, thickness)
                '‖' -> {
                    // The two bars sit at 30% and 70% of w.
                    g.drawLine(l + w * 0.1, top, l + w * 0.1, bottom, thickness)
                    g.drawLine(r - w * 0.1, top, r - w * 0.1, bottom, thickness)
                }
                '⟨' -> {
                    g.drawLine(r, top, l, mid, thickness)
                    g.drawLine(l, mid, r, bottom, thickness)
                }
                '⟩' -> {
                    g.drawLine(l, top, r, mid, thickness)
                    g.drawLine(r, mid, l, bottom, thickness)
                }
                '/' -> g.drawLine(r, top, l, bottom, thickness)
                '\\' -> g.drawLine(l, top, r, bottom, thickness)
            }
        }
    }
}

/** \left( body \right): delimiters as tall as the body around the math axis. */
class FencedNode(private val left: Char, private val body: MathNode, private val right: Char) : MathNode() {
    init {
        // The fenced group is always INNER, whatever its body is.
        atomType = AtomType.INNER
    }

    override fun layout(env: RenderEnv): Box {
        val fm = env.fontMetrics!!
        val b = body.layout(env)
        val size = env.fontSize()
        val a = fm.axis(env.styleIndex())
        // The delimiter must reach as far from the axis as the body does on either side: the
        // height above the axis is b.height - a and the depth below it is b.depth + a.
        val half = Math.max(b.height - a, b.depth + a)
        // With size 10, a 2.5, body height 7 and depth 2, half = 4.5 and total = max(10, 11) = 11,
        // so the 1.1 em floor wins.
        val total = Math.max(2 * half + size * 0.1, size * 1.1)
        val t = fm.depth(env.styleIndex())
        // The parts are joined in an HBox with no atom spacing between delimiter and body.
        return HBox(listOf(Delimiters.box(left, total, a, size, t), b, Delimiters.box(right, total, a, size, t)))
    }
}

/** One delimiter of a fixed size (\big( ... \Bigg]), [factor] times the font size. */
class DelimiterNode(private val c: Char, private val factor: Double, type: AtomType) : MathNode() {
    init {
        atomType = type
    }

    override fun layout(env: RenderEnv): Box {
        val fm = env.fontMetrics!!
        // Height is factor times the font size, centred on the axis, whatever content is next to
        // it.
        return Delimiters.box(c, env.fontSize() * factor, fm.axis(env.styleIndex()), env.fontSize(), fm.depth(env.styleIndex()))
    }
}

/** Marks over or under content: lines, arrows, hats, tildes, dots, arcs. */
class AccentNode(private val body: MathNode, private val kind: Kind) : MathNode() {
    enum class Kind { OVERLINE, UNDERLINE, VEC, LEFT_VEC, HAT, TILDE, DOT, DDOT, ARC, CHECK, BREVE }

    override fun layout(env: RenderEnv): Box {
        val fm = env.fontMetrics!!
        val b = body.layout(env)
        val size = env.fontSize()
        val t = fm.depth(env.styleIndex())
        val gap = size * 0.1
        // mark is the band reserved above the gap: a rule's thickness for lines, 0.1 em for dots
        // and 0.22 em for the other marks.
        val mark = when (kind) {
            Kind.OVERLINE, Kind.UNDERLINE -> t
            Kind.DOT, Kind.DDOT -> size * 0.1
            else -> size * 0.22
        }
        // Arrows span at least 0.5 em and the other marks at least 0.3 em, so narrow bodies still
        // get a visible accent; the body is centred in that width.
        val w = Math.max(b.width, if (kind == Kind.VEC || kind == Kind.LEFT_VEC) size * 0.5 else size * 0.3)
        // UNDERLINE returns here and grows the depth instead of the height.
        if (kind == Kind.UNDERLINE) {
            return CompositeBox(w, b.height, b.depth + gap + t).place(b, 0.0, 0.0)
                .stroke { g, x, y -> g.draw(Rule(x, y + b.depth + gap, w, t)) }
        }
        val height = b.height + gap + mark
        return CompositeBox(w, height, b.depth).place(b, (w - b.width) / 2, 0.0).stroke { g, x, y ->
            val top = y - height
            val base = y - b.height - gap
            val cx = x + w / 2
            when (kind) {
                Kind.OVERLINE -> g.draw(Rule(x, top, w, t))
                Kind.VEC, Kind.LEFT_VEC -> {
                    val mid = (top + base) / 2
                    g.drawLine(x, mid, x + w, mid, t)
                    // The arrowhead's strokes run head back from the tip and 0.7 head up and down.
                    val head = size * 0.15
                    if (kind == Kind.VEC) {
                        g.drawLine(x + w, mid, x + w - head, mid - head * 0.7, t)
                        g.drawLine(x + w, mid, x + w - head, mid + head * 0.7, t)
                    } else {
                        g.drawLine(x, mid, x + head, mid - head * 0.7, t)
                        g.drawLine(x, mid, x + head, mid + head * 0.7, t)
                    }
                }
                Kind.HAT -> {
                    // The half-width is capped at 0.25 em, so wide bodies get a fixed-size hat
                    // centred over them.
                    val half = Math.min(w / 2, size * 0.25)
                    g.drawLine(cx - half, base, cx, top, t)
                    g.drawLine(cx, top, cx + half, base, t)
                }
                Kind.CHECK -> {
                    val half = Math.min(w / 2, size * 0.25)
                    g.drawLine(cx - half, top, cx, base, t)
                    g.drawLine(cx, base, cx + half, top, t)
                }
                Kind.TILDE -> {
                    val half = Math.min(w / 2, size * 0.3)
                    val mid = (top + base) / 2
                    g.drawCurve(cx - half, mid + mark * 0.2, cx - half / 2, top - mark * 0.4, cx, mid, t)
                    g.drawCurve(cx, mid, cx + half / 2, base + mark * 0.4, cx + half, mid - mark * 0.2, t)
                }
                Kind.DOT -> g.draw(Rule(cx - mark / 2, top, mark, mark))
                Kind.DDOT -> {
                    // The two dots are squares of side mark, symmetric about cx with a 1.6 mark
                    // gap between them.
                    g.draw(Rule(cx - mark * 1.8, top, mark, mark))
                    g.draw(Rule(cx + mark * 0.8, top, mark, mark))
                }
                // The arc spans the full box width, while the breve below has a fixed 0.3 em span.
                Kind.ARC -> g.drawCurve(x, base, cx, top - mark * 0.8, x + w, base, t)
                Kind.BREVE -> g.drawCurve(cx - size * 0.15, top, cx, base + mark * 0.6, cx + size * 0.15, top, t)
                Kind.UNDERLINE -> {
                }
            }
        }
    }
}

/** A frame around content (\boxed, \fbox). */
class BoxedNode(private val body: MathNode) : MathNode() {
    override fun layout(env: RenderEnv): Box {
        val fm = env.fontMetrics!!
        val b = body.layout(env)
        val t = fm.depth(env.styleIndex())
        // All four sides are padded by 0.2 em, and the frame rules are drawn inside the padded
        // box, so the frame takes space from the padding and adds nothing to the size.
        val pad = env.fontSize() * 0.2
        val w = b.width + 2 * pad
        val h = b.height + pad
        val d = b.depth + pad
        return CompositeBox(w, h, d).place(b, pad, 0.0).stroke { g, x, y ->
            g.draw(Rule(x, y - h, w, t))
            g.draw(Rule(x, y + d - t, w, t))
            g.draw(Rule(x, y - h, t, h + d))
            g.draw(Rule(x + w - t, y - h, t, h + d))
        }
    }
}

/** A symbol struck through with a slash (\not). */
class NotNode(private val body: MathNode) : MathNode() {
    init {
        atomType = body.atomType
    }

    override fun layout(env: RenderEnv): Box {
        val b = body.layout(env)
        val size = env.fontSize()
        val t = env.fontMetrics!!.depth(env.styleIndex())
        // The box is at least 0.6 em high and 0.15 em deep, so the slash stays visible over short
        // symbols; the width is kept, so no space is added.
        val h = Math.max(b.height, size * 0.6)
        val d = Math.max(b.depth, size * 0.15)
        return CompositeBox(b.width, h, d).place(b, 0.0, 0.0).stroke { g, x, y ->
            g.drawLine(x + b.width * 0.75, y - h, x + b.width * 0.25, y + d, t)
        }
    }
}

/**
 * Rows and columns (array, matrix, cases, aligned), centred on the math axis. [aligns] gives
 * 'l', 'c' or 'r' per column; [colGap] is the space between columns in em.
 */
class ArrayNode(
    private val rows: List<List<MathNode>>,
    private val aligns: String,
    private val colGap: Double,
    private val cellStyle: Int = -1
) : MathNode() {
    override fun layout(env: RenderEnv): Box {
        val fm = env.fontMetrics!!
        // A non-negative cellStyle sets every cell's style, while -1 keeps the surrounding one.
        val cellEnv = if (cellStyle >= 0) env.withStyle(cellStyle) else env
        val size = env.fontSize()
        val cells = rows.map { row -> row.map { it.layout(cellEnv) } }
        // Rows may be ragged: the column count is the longest row's length, and no rows gives no
        // columns and a zero width.
        val cols = cells.maxOfOrNull { it.size } ?: 0
        val colW = DoubleArray(cols)
        for (row in cells) for (j in row.indices) colW[j] = Math.max(colW[j], row[j].width)
        // Each row is at least 0.7 em high and 0.3 em deep, so rows of short content keep a steady
        // 1 em pitch plus the 0.25 em row gap.
        val rowH = cells.map { row -> Math.max(size * 0.7, row.maxOfOrNull { it.height } ?: 0.0) }
        val rowD = cells.map { row -> Math.max(size * 0.3, row.maxOfOrNull { it.depth } ?: 0.0) }
        val rowGap = size * 0.25
        // colGap is in em, so 1.0 at size 10 leaves 10 units between columns.
        val gap = colGap * size
        var total = 0.0
        for (i in cells.indices) total += rowH[i] + rowD[i]
        total += rowGap * Math.max(0, cells.size - 1)
        val a = fm.axis(env.styleIndex())
        // The block is centred on the axis: a total of 14 with axis 2.5 gives height 9.5 and depth
        // 4.5.
        val height = total / 2 + a
        var width = 0.0
        for (j in 0 until cols) width += colW[j]
        width += gap * Math.max(0, cols - 1)
        val box = CompositeBox(width, height, total - height)
        // top tracks the upper edge of the current row, starting at the box top.
        var top = -height
        for (i in cells.indices) {
            val baseline = top + rowH[i]
            var x = 0.0
            for (j in 0 until cols) {
                // A missing cell is skipped, but x still advances by the column width and gap, so
                // later columns stay aligned.
                if (j < cells[i].size) {
                    val c = cells[i][j]
                    // Columns beyond aligns, and any letter other than 'l' or 'r', are centred.
                    val align = if (j < aligns.length) aligns[j] else 'c'
                    val dx = when (align) {
                        'l' -> 0.0
                        'r' -> colW[j] - c.width
                        else -> (colW[j] - c.width) / 2
                    }
                    box.place(c, x + dx, baseline)
                }
                x += colW[j] + gap
            }
            top = baseline + rowD[i] + rowGap
        }
        return box
    }
}
