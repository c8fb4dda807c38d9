/*
 * Holds the typefaces and stroke settings that formulas are drawn with. Theme.current() builds a
 * default theme from the four serif styles on first use and caches it in a volatile field, and
 * setCurrent replaces it. RenderEnv reads Theme.current() as its default when constructed, so a
 * new theme reaches only environments created afterwards. withStyle carries an existing
 * environment's theme along.
 */
package com.edu.ev.latex.core

import android.graphics.Typeface

/** One typeface of the formula font family. */
class FontFace(private val typeface: Typeface) {
    fun typeface(): Typeface = typeface
}

/** Faces for letters (italic), digits and operators (regular), \text/\mathrm, and \mathbf. */
class FontFamily(
    private val regular: FontFace,
    private val italic: FontFace,
    private val bold: FontFace,
    private val boldItalic: FontFace
) {
    fun regular() = regular
    fun italic() = italic
    fun bold() = bold
    fun boldItalic() = boldItalic
}

/** How rules and strokes are drawn. */
class ShapeStyle(val antiAlias: Boolean = true, val roundCaps: Boolean = false)

/** The look of formulas: their font family and shape style. Theme.current() is the one in use. */
class Theme(private val fontFamily: FontFamily, private val shapeStyle: ShapeStyle) {
    fun fontFamily() = fontFamily
    fun shapeStyle() = shapeStyle

    companion object {
        @Volatile
        private var current: Theme? = null

        @JvmStatic
        fun current(): Theme {
            // Returns the cached theme once one is set, whether it was built here or passed to
            // setCurrent.
            current?.let { return it }
            val serif = Typeface.SERIF
            val theme = Theme(
                FontFamily(
                    FontFace(Typeface.create(serif, Typeface.NORMAL)),
                    FontFace(Typeface.create(serif, Typeface.ITALIC)),
                    FontFace(Typeface.create(serif, Typeface.BOLD)),
                    FontFace(Typeface.create(serif, Typeface.BOLD_ITALIC))
                ),
                ShapeStyle()
            )
            current = theme
            return theme
        }

        @JvmStatic
        fun setCurrent(theme: Theme) {
            current = theme
        }
    }
}
