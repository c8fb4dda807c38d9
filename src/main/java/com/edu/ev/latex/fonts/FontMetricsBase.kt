/*
 * Holds a symbol font's per-glyph table, filled through setters and read by index. x multiplies
 * the stored value by scale, while y adds offset to it without scaling.
 */
package com.edu.ev.latex.fonts

/**
 * Metrics table of a symbol font: one kind letter per glyph (setSymbols), a scale, the spacing
 * between glyphs, a common vertical offset and an (x, y) pair per glyph (setMetrics).
 */
open class FontMetricsBase {
    var symbols: String = ""
        private set
    var scale: Double = 1.0
        private set
    var spacing: Double = 0.0
        private set
    var offset: Double = 0.0
        private set
    /**
     * Flat array of x, y pairs: glyph i sits at 2i and 2i+1.
     */
    private var metrics: DoubleArray = DoubleArray(0)

    fun setSymbols(symbols: String) {
        this.symbols = symbols
    }

    fun setScale(scale: Double) {
        this.scale = scale
    }

    fun setSpacing(spacing: Double) {
        this.spacing = spacing
    }

    fun setOffset(offset: Double) {
        this.offset = offset
    }

    fun setMetrics(metrics: DoubleArray) {
        // Copied, so later changes to the caller's array do not change the table.
        this.metrics = metrics.copyOf()
    }

    /**
     * Counts pairs of numbers; an odd last value is ignored, e.g. 7 values give 3 glyphs.
     */
    val glyphCount: Int get() = metrics.size / 2

    /** Kind letter of glyph [index], or ' ' past the table. */
    fun kind(index: Int): Char = if (index in symbols.indices) symbols[index] else ' '

    /** Horizontal position of glyph [index] in units of the scale. */
    fun x(index: Int): Double = metrics[index * 2] * scale

    /** Vertical position of glyph [index], shifted by the common offset. */
    fun y(index: Int): Double = metrics[index * 2 + 1] + offset
}
