/*
 * Maps command names such as alpha to an Entry holding the symbol string, atom class, face, scale
 * and limits flag, filled once when the object initializes. node() turns an entry into a new
 * SymbolNode. Most groups go in through put(), which leaves face, scale and limits at their
 * defaults. The big operators are added directly with class OP and scale 1.4, and only the
 * summation-like ones set limits, so integrals keep side scripts. The function-name sets are kept
 * apart from the table.
 */
package com.edu.ev.latex.core

/** The symbol commands the parser knows, and the few symbol nodes other classes build. */
object MathSymbols {
    class Entry(val text: String, val type: AtomType, val face: FaceKind = FaceKind.REGULAR, val scale: Double = 1.0, val limits: Boolean = false)

    /**
     * Keyed by name, so a later entry for the same name replaces the earlier one.
     */
    private val table = HashMap<String, Entry>()

    private fun put(type: AtomType, vararg pairs: Pair<String, String>) {
        for ((name, text) in pairs) table[name] = Entry(text, type)
    }

    init {
        // Bars and braces here are ordinary symbols, and "|" gives the double bar. Only the
        // bracket-like names in the next two groups are OPEN or CLOSE.
        put(AtomType.ORD,
            "alpha" to "α", "beta" to "β", "gamma" to "γ", "delta" to "δ", "epsilon" to "ϵ", "varepsilon" to "ε",
            "zeta" to "ζ", "eta" to "η", "theta" to "θ", "vartheta" to "ϑ", "iota" to "ι", "kappa" to "κ",
            "lambda" to "λ", "mu" to "μ", "nu" to "ν", "xi" to "ξ", "pi" to "π", "varpi" to "ϖ", "rho" to "ρ",
            "varrho" to "ϱ", "sigma" to "σ", "varsigma" to "ς", "tau" to "τ", "upsilon" to "υ", "phi" to "ϕ",
            "varphi" to "φ", "chi" to "χ", "psi" to "ψ", "omega" to "ω",
            "Gamma" to "Γ", "Delta" to "Δ", "Theta" to "Θ", "Lambda" to "Λ", "Xi" to "Ξ", "Pi" to "Π",
            "Sigma" to "Σ", "Upsilon" to "Υ", "Phi" to "Φ", "Psi" to "Ψ", "Omega" to "Ω",
            "infty" to "∞", "angle" to "∠", "measuredangle" to "∡", "triangle" to "△", "square" to "□", "Box" to "□",
            "odot" to "⊙", "bigodot" to "⊙", "circ" to "∘", "degree" to "°", "prime" to "′", "partial" to "∂",
            "nabla" to "∇", "emptyset" to "∅", "varnothing" to "∅", "forall" to "∀", "exists" to "∃", "neg" to "¬",
            "lnot" to "¬", "hbar" to "ℏ", "ell" to "ℓ", "Re" to "ℜ", "Im" to "ℑ", "aleph" to "ℵ", "wp" to "℘",
            "ldots" to "…", "dots" to "…", "cdots" to "⋯", "vdots" to "⋮", "ddots" to "⋱", "because" to "∵",
            "therefore" to "∴", "bot" to "⊥", "top" to "⊤", "backslash" to "\\", "diamond" to "◇",
            "star" to "☆", "bigstar" to "★", "clubsuit" to "♣", "heartsuit" to "♡", "spadesuit" to "♠",
            "blacktriangle" to "▲", "checkmark" to "✓", "S" to "§", "P" to "¶", "dag" to "†", "ddag" to "‡",
            "%" to "%", "$" to "$", "#" to "#", "&" to "&", "_" to "_", "{" to "{", "}" to "}",
            "vert" to "|", "|" to "‖", "Vert" to "‖", "mid" to "|", "textdegree" to "°", "copyright" to "©",
            "lbrace" to "{", "rbrace" to "}", "lvert" to "|", "rvert" to "|", "lVert" to "‖", "rVert" to "‖"
        )
        put(AtomType.OPEN, "langle" to "⟨", "lfloor" to "⌊", "lceil" to "⌈", "lbrack" to "[", "lparen" to "(")
        put(AtomType.CLOSE, "rangle" to "⟩", "rfloor" to "⌋", "rceil" to "⌉", "rbrack" to "]", "rparen" to ")")
        // In a HorizontalList these become ORD when they have no operand on one side.
        put(AtomType.BIN,
            "times" to "×", "div" to "÷", "pm" to "±", "mp" to "∓", "cdot" to "⋅", "ast" to "∗", "bullet" to "•",
            "cup" to "∪", "cap" to "∩", "setminus" to "∖", "wedge" to "∧", "land" to "∧", "vee" to "∨", "lor" to "∨",
            "oplus" to "⊕", "ominus" to "⊖", "otimes" to "⊗", "oslash" to "⊘", "uplus" to "⊎", "sqcup" to "⊔",
            "sqcap" to "⊓", "bigcirc" to "○", "dagger" to "†", "amalg" to "⨿"
        )
        // A line may break after any of these relations, since HorizontalList records a break
        // after REL atoms.
        put(AtomType.REL,
            "leq" to "≤", "le" to "≤", "geq" to "≥", "ge" to "≥", "leqslant" to "⩽", "geqslant" to "⩾",
            "neq" to "≠", "ne" to "≠", "approx" to "≈", "equiv" to "≡", "sim" to "∼", "simeq" to "≃", "cong" to "≅",
            "propto" to "∝", "ll" to "≪", "gg" to "≫", "in" to "∈", "notin" to "∉", "ni" to "∋", "subset" to "⊂",
            "supset" to "⊃", "subseteq" to "⊆", "supseteq" to "⊇", "subsetneq" to "⊊", "supsetneq" to "⊋",
            "nsubseteq" to "⊈", "perp" to "⊥", "parallel" to "∥", "nparallel" to "∦", "asymp" to "≍",
            "doteq" to "≐", "models" to "⊨", "vdash" to "⊢", "dashv" to "⊣", "prec" to "≺", "succ" to "≻",
            "to" to "→", "rightarrow" to "→", "leftarrow" to "←", "gets" to "←", "leftrightarrow" to "↔",
            "Rightarrow" to "⇒", "Leftarrow" to "⇐", "Leftrightarrow" to "⇔", "iff" to "⟺", "implies" to "⟹",
            "longrightarrow" to "⟶", "longleftarrow" to "⟵", "Longrightarrow" to "⟹", "Longleftarrow" to "⟸",
            "longleftrightarrow" to "⟷", "Longleftrightarrow" to "⟺", "mapsto" to "↦", "uparrow" to "↑",
            "downarrow" to "↓", "Uparrow" to "⇑", "Downarrow" to "⇓", "updownarrow" to "↕", "nearrow" to "↗",
            "searrow" to "↘", "swarrow" to "↙", "nwarrow" to "↖", "rightleftharpoons" to "⇌",
            "leftrightharpoons" to "⇋", "rightleftarrows" to "⇄", "hookrightarrow" to "↪", "nless" to "≮",
            "ngtr" to "≯", "nleq" to "≰", "ngeq" to "≱", "lesssim" to "≲", "gtrsim" to "≳", "backsim" to "∽",
            "smile" to "⌣", "frown" to "⌢", "colon" to ":", "coloneqq" to "≔"
        )
        // Spacing after these follows the PUNCT class, and a line may break after them too.
        put(AtomType.PUNCT, "ldotp" to ".", "cdotp" to "·", "comma" to ",", "semicolon" to ";")
        for ((name, text, limits) in listOf(
            Triple("sum", "∑", true), Triple("prod", "∏", true), Triple("coprod", "∐", true),
            Triple("bigcup", "⋃", true), Triple("bigcap", "⋂", true), Triple("bigvee", "⋁", true),
            Triple("bigwedge", "⋀", true), Triple("bigoplus", "⨁", true), Triple("bigotimes", "⨂", true),
            Triple("int", "∫", false), Triple("iint", "∬", false), Triple("iiint", "∭", false), Triple("oint", "∮", false)
        )) {
            // Scale 1.4 makes SymbolNode centre these glyphs on the math axis; limits decides
            // whether ScriptsNode stacks their scripts.
            table[name] = Entry(text, AtomType.OP, FaceKind.REGULAR, 1.4, limits)
        }
    }

    /** Upright operator names: \sin x, \lim_{x\to 0}. */
    val functions: Set<String> = hashSetOf(
        "sin", "cos", "tan", "cot", "sec", "csc", "arcsin", "arccos", "arctan", "sinh", "cosh", "tanh", "coth",
        "log", "ln", "lg", "exp", "lim", "liminf", "limsup", "max", "min", "sup", "inf", "det", "gcd", "deg",
        "dim", "hom", "ker", "arg", "Pr", "mod", "bmod"
    )

    /** Operator names that take their subscripts underneath. */
    val limitFunctions: Set<String> = hashSetOf("lim", "liminf", "limsup", "max", "min", "sup", "inf", "det", "gcd", "Pr")

    /**
     * Returns the shared Entry, or null for an unknown name.
     */
    fun lookup(name: String): Entry? = table[name]

    /**
     * Builds a new node on each call, so callers may change its atomType or limits without
     * touching other uses.
     */
    fun node(name: String): MathNode? {
        val e = table[name] ?: return null
        return SymbolNode(e.text, e.type, e.face, e.scale).also { it.limits = e.limits }
    }

    /**
     * Built from the table's rightarrow entry, so it is a REL symbol.
     */
    @JvmStatic
    fun rightArrow(): MathNode? = node("rightarrow")

    @JvmStatic
    fun leftArrow(): MathNode? = node("leftarrow")

    /** A centred dot for dotted rows. */
    @JvmStatic
    fun dotsBuilder(): SymbolNode? = SymbolNode("·", AtomType.ORD)

    /** The equals sign whose size bond lines follow. */
    @JvmStatic
    fun repeatBuilder(): SymbolNode? = SymbolNode("=", AtomType.REL)

    /**
     * Equivalent to NilNodes.create(), a new empty node each time.
     */
    @JvmStatic
    fun nilNode(): MathNode = EmptyNode()
}
