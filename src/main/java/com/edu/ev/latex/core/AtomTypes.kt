/*
 * Names TeX's atom classes and gives the space TeX puts between two neighbouring atoms. The
 * Java-facing accessors return the enum values. spaceBetween looks the pair up in table, checks
 * the style for style-dependent entries, and returns the gap as a fraction of an em.
 */
package com.edu.ev.latex.core

/** TeX's atom classes; they decide the spacing between neighbours. */
enum class AtomType { ORD, OP, BIN, REL, OPEN, CLOSE, PUNCT, INNER }

object AtomTypes {
    /** Symbols a SymbolToken may wait for. */
    enum class AtomSymbol(val char: Char) {
        LSQBRACKET('['), RSQBRACKET(']'), LBRACE('{'), RBRACE('}')
    }

    @JvmStatic
    fun ordinary() = AtomType.ORD

    @JvmStatic
    fun relation() = AtomType.REL

    @JvmStatic
    fun binary() = AtomType.BIN

    @JvmStatic
    fun operator() = AtomType.OP

    @JvmStatic
    fun opening() = AtomType.OPEN

    @JvmStatic
    fun closing() = AtomType.CLOSE

    @JvmStatic
    fun punctuation() = AtomType.PUNCT

    @JvmStatic
    fun inner() = AtomType.INNER

    /**
     * These are spacing levels; the sign of an entry in table marks it as style-dependent, so
     * these constants must stay positive.
     */
    private const val THIN = 1
    private const val MEDIUM = 2
    private const val THICK = 3

    // TeX's inter-atom spacing table (TeXbook ch. 18); a negative entry applies only in display
    // and text styles.
    private val table = arrayOf(
        //            ORD      OP      BIN      REL      OPEN  CLOSE PUNCT  INNER
        intArrayOf(0, THIN, -MEDIUM, -THICK, 0, 0, 0, -THIN),        // ORD
        intArrayOf(THIN, THIN, 0, -THICK, 0, 0, 0, -THIN),           // OP
        intArrayOf(-MEDIUM, -MEDIUM, 0, 0, -MEDIUM, 0, 0, -MEDIUM),  // BIN
        intArrayOf(-THICK, -THICK, 0, 0, -THICK, 0, 0, -THICK),      // REL
        intArrayOf(0, 0, 0, 0, 0, 0, 0, 0),                          // OPEN
        intArrayOf(0, THIN, -MEDIUM, -THICK, 0, 0, 0, -THIN),        // CLOSE
        intArrayOf(-THIN, -THIN, 0, -THIN, -THIN, -THIN, -THIN, -THIN), // PUNCT
        intArrayOf(-THIN, THIN, -MEDIUM, -THICK, -THIN, 0, -THIN, -THIN) // INNER
    )

    /** Space in em between two neighbouring atoms in the given style index (0..3). */
    @JvmStatic
    fun spaceBetween(left: AtomType, right: AtomType, styleIndex: Int): Double {
        // Rows are the left atom and columns the right, both indexed by ordinal, so the AtomType
        // order must match the table's column order.
        val entry = table[left.ordinal][right.ordinal]
        // Example: ORD then REL gives -THICK, which is 5/18 em in display or text style and
        // nothing in a style index above RenderEnv.TEXT; OP then ORD gives THIN, 3/18 em in every
        // style.
        if (entry == 0 || (entry < 0 && styleIndex > RenderEnv.TEXT)) return 0.0
        return when (Math.abs(entry)) {
            THIN -> 3.0 / 18
            MEDIUM -> 4.0 / 18
            else -> 5.0 / 18
        }
    }
}
