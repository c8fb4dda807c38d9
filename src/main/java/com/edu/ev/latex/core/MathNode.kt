/*
 * Defines the base class of the formula tree and its simple leaves and wrappers: symbols and text
 * become GlyphBoxes, and HorizontalList sets its children side by side. The gap between neighbours
 * is chosen from their atom classes. Before any layout, the list reads each child's atomType,
 * turns stray binary signs into ordinary ones and records the gaps where a line may break. The
 * wrappers for spacing, style, colour and phantoms delegate to an inner node and change the
 * environment, the box or how it is drawn. layout() needs env.fontMetrics to be set.
 */
package com.edu.ev.latex.core

/**
 * A parsed piece of a formula. layout() turns it into a Box for a render environment; atomType
 * decides the spacing around it inside a HorizontalList.
 */
abstract class MathNode {
    /**
     * Read by the enclosing HorizontalList to choose spacing; ORD unless a subclass or caller sets
     * it.
     */
    var atomType: AtomType = AtomType.ORD

    /** Operators such as \sum and \lim put their scripts above and below when this is set. */
    open var limits: Boolean = false

    abstract fun layout(env: RenderEnv): Box

    /** The same node reporting another atom class. */
    open fun withAtomType(type: AtomType): MathNode {
        atomType = type
        return this
    }
}

/** Which face of the theme's font family a glyph uses. */
enum class FaceKind {
    REGULAR, ITALIC, BOLD, BOLD_ITALIC;

    /**
     * Looks up the face fresh from the theme on each call, so a node follows the environment's
     * theme.
     */
    fun of(theme: Theme): FontFace = when (this) {
        REGULAR -> theme.fontFamily().regular()
        ITALIC -> theme.fontFamily().italic()
        BOLD -> theme.fontFamily().bold()
        BOLD_ITALIC -> theme.fontFamily().boldItalic()
    }
}

/**
 * One symbol drawn as text: a letter, a digit, an operator sign. [scale] enlarges big operators,
 * which are then centred on the math axis.
 */
class SymbolNode @JvmOverloads constructor(
    val text: String,
    type: AtomType = AtomType.ORD,
    val face: FaceKind = FaceKind.REGULAR,
    private val scale: Double = 1.0
) : MathNode() {
    init {
        atomType = type
    }

    /**
     * Returns a new node and leaves this one unchanged, carrying limits over because the
     * constructor does not take it.
     */
    fun ofType(type: AtomType): MathNode = SymbolNode(text, type, face, scale).also { it.limits = limits }

    fun build(env: RenderEnv): Box = layout(env)

    override fun layout(env: RenderEnv): Box {
        val fm = env.fontMetrics!!
        val glyph = GlyphBox(text, env.fontSize() * scale, face.of(env.theme), fm)
        // An unscaled symbol returns its glyph box directly, with no wrapper.
        if (scale == 1.0) return glyph
        // Big operators sit centred on the axis.
        val axis = fm.axis(env.styleIndex())
        // centre is how far the glyph's middle sits above the baseline. With height 12, depth 4
        // and axis 2.5, centre is 4 and lift -1.5, so the glyph moves down, giving height 10.5 and
        // depth 5.5; the depth never goes below zero.
        val centre = (glyph.height - glyph.depth) / 2
        val lift = axis - centre
        return CompositeBox(glyph.width, glyph.height + lift, Math.max(0.0, glyph.depth - lift)).place(glyph, 0.0, -lift)
    }
}

/** A run of text in one face (\text, \mathrm, function names), spaces kept. */
class TextNode @JvmOverloads constructor(val text: String, private val face: FaceKind = FaceKind.REGULAR, type: AtomType = AtomType.ORD) : MathNode() {
    init {
        atomType = type
    }

    override fun layout(env: RenderEnv): Box = GlyphBox(text, env.fontSize(), face.of(env.theme), env.fontMetrics!!)
}

/** Nodes in a row with TeX's spacing between atom classes. */
class HorizontalList(vararg nodes: MathNode?) : MathNode() {
    val nodes = ArrayList<MathNode>()
    /**
     * Set only by withAtomType; it keeps a one-node list from returning its child's box directly.
     */
    private var typeForced = false

    init {
        // Null arguments are dropped, so callers can pass optional parts as they are.
        for (n in nodes) if (n != null) this.nodes.add(n)
    }

    fun add(node: MathNode?) {
        if (node != null) nodes.add(node)
    }

    /**
     * Returns null on an empty list and never throws.
     */
    fun removeLast(): MathNode? = if (nodes.isEmpty()) null else nodes.removeAt(nodes.size - 1)

    val size: Int get() = nodes.size

    override fun withAtomType(type: AtomType): HorizontalList {
        atomType = type
        typeForced = true
        return this
    }

    /** Boxes of the nodes with glue boxes between them; breaks holds the indices after which a line may break. */
    class Laid(val items: List<Box>, val breaks: Set<Int>)

    /**
     * Gaps come from AtomTypes.spaceBetween in em times the font size, and a spacer is added only
     * when positive. After a REL, BIN or PUNCT atom, the break index is the last item added: the
     * spacer if there is one, else that atom's own box.
     */
    fun layoutItems(env: RenderEnv): Laid {
        val items = ArrayList<Box>()
        val breaks = HashSet<Int>()
        val types = effectiveTypes()
        val size = env.fontSize()
        for (i in nodes.indices) {
            if (i > 0) {
                val space = AtomTypes.spaceBetween(types[i - 1], types[i], env.styleIndex()) * size
                if (space > 0) items.add(SpacerBox(space, 0.0, 0.0, 0.0).also { it.atomType = AtomType.PUNCT })
                if (types[i - 1] == AtomType.REL || types[i - 1] == AtomType.BIN || types[i - 1] == AtomType.PUNCT) {
                    breaks.add(items.size - 1)
                }
            }
            val box = nodes[i].layout(env)
            // The box takes the effective class, so a reclassified minus reports ORD.
            box.atomType = types[i]
            items.add(box)
        }
        return Laid(items, breaks)
    }

    /** A binary sign with nothing to bind on its left (or right) counts as ordinary, like a unary minus. */
    private fun effectiveTypes(): List<AtomType> {
        val types = ArrayList<AtomType>(nodes.size)
        for (n in nodes) types.add(n.atomType)
        for (i in types.indices) {
            if (types[i] != AtomType.BIN) continue
            val prev = if (i == 0) null else types[i - 1]
            val next = if (i == types.size - 1) null else types[i + 1]
            if (prev == null || prev == AtomType.BIN || prev == AtomType.OP || prev == AtomType.REL ||
                prev == AtomType.OPEN || prev == AtomType.PUNCT ||
                next == null || next == AtomType.REL || next == AtomType.CLOSE || next == AtomType.PUNCT) {
                types[i] = AtomType.ORD
            }
        }
        return types
    }

    override fun layout(env: RenderEnv): Box {
        // A single unforced node is returned as is, keeping its own box type.
        if (nodes.size == 1 && !typeForced) return nodes[0].layout(env)
        return HBox(layoutItems(env).items)
    }
}

/** Nothing: an empty box. */
class EmptyNode : MathNode() {
    override fun layout(env: RenderEnv): Box = SpacerBox(0.0, 0.0, 0.0, 0.0)
}

/**
 * Returns a new EmptyNode on each call.
 */
object NilNodes {
    @JvmStatic
    fun create(): MathNode = EmptyNode()
}

/** Horizontal space in em (negative for \!). */
class SpaceNode(private val em: Double) : MathNode() {
    /**
     * em scales with the font size, and a negative value gives a negative width that pulls
     * neighbours closer.
     */
    override fun layout(env: RenderEnv): Box = SpacerBox(em * env.fontSize(), 0.0, 0.0, 0.0)
}

/** A node with a thin space on both sides. */
class SpacedNode(private val inner: MathNode) : MathNode() {
    init {
        atomType = inner.atomType
    }

    override fun layout(env: RenderEnv): Box {
        // A sixth of an em on each side, added whatever the neighbours' atom classes are.
        val gap = env.fontSize() / 6
        return HBox(listOf(SpacerBox(gap, 0.0, 0.0, 0.0), inner.layout(env), SpacerBox(gap, 0.0, 0.0, 0.0)))
    }
}

/** A node laid out in a fixed style (\displaystyle, \scriptstyle ...). */
class StyledNode(private val style: Int, private val inner: MathNode) : MathNode() {
    override fun layout(env: RenderEnv): Box = inner.layout(env.withStyle(style))
}

/** A node drawn in its own colour (\color, \textcolor). */
class ColorNode(private val argb: Int, private val inner: MathNode) : MathNode() {
    init {
        atomType = inner.atomType
    }

    override fun layout(env: RenderEnv): Box {
        val b = inner.layout(env)
        // The wrapper copies the inner box's size, sets argb while drawing it, then restores the
        // previous colour so the boxes drawn after it keep theirs.
        return object : Box() {
            init {
                width = b.width
                height = b.height
                depth = b.depth
            }

            override fun draw(g2: com.edu.ev.latex.core.config.graphics.Canvas, x: Double, y: Double) {
                val old = g2.color()
                g2.setColor(argb)
                b.draw(g2, x, y)
                g2.setColor(old)
            }
        }
    }
}

/** Takes the size of its content but draws nothing (\phantom). */
class PhantomNode(private val inner: MathNode) : MathNode() {
    override fun layout(env: RenderEnv): Box {
        val b = inner.layout(env)
        return SpacerBox(b.width, b.height, b.depth, 0.0)
    }
}
