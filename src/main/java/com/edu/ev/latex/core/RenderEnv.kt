/*
 * Carries the font metrics, one of four styles numbered 0 (display) to 3 (scriptscript), the
 * layout flags and the theme used to lay out a node. A derived style is a new instance that shares
 * everything else.
 */
package com.edu.ev.latex.core

/** The style and font a node is laid out in; smaller() gives the style of scripts. */
class RenderEnv(
    val fontMetrics: FontMetrics?,
    private val style: Int = DISPLAY,
    val flags: Int = FontMetrics.JUSTIFY,
    val theme: Theme = Theme.current()
) {
    fun styleIndex(): Int = style

    fun fontSize(): Double = fontMetrics!!.size(style)

    /** Style of sub- and superscripts. */
    fun smaller(): RenderEnv = withStyle(
        when (style) {
            DISPLAY, TEXT -> SCRIPT
            else -> SCRIPT_SCRIPT
        }
    )

    /** Style of numerators and denominators. */
    fun fractionStyle(): RenderEnv = withStyle(style + 1)

    /**
     * Styles are clamped to 0..3, and an unchanged style returns this. For example, fractionStyle
     * at SCRIPT_SCRIPT asks for 4, which clamps back to 3, so the same object comes back.
     */
    fun withStyle(newStyle: Int): RenderEnv =
        if (newStyle.coerceIn(DISPLAY, SCRIPT_SCRIPT) == style) this
        else RenderEnv(fontMetrics, newStyle.coerceIn(DISPLAY, SCRIPT_SCRIPT), flags, theme)

    companion object {
        const val DISPLAY = 0
        const val TEXT = 1
        const val SCRIPT = 2
        const val SCRIPT_SCRIPT = 3
    }
}
