/*
 * Maps each extensible-arrow command name to the kind of arrow to draw.
 */
package com.edu.ev.latex.arrow

/** The extensible arrows ArrowHandler builds, one per \x...arrow command of the parser. */
object ArrowKinds {
    /**
     * Enum names follow the commands, mixed case included: leftright is xleftrightarrow, and
     * LeftRight is the paired xrightleftarrows.
     */
    enum class ArrowType {
        left, right, leftright, LeftRight, leftrightHarpoon, leftrightSmallHarpoon, leftSmallHarpoonRight
    }

    /** Command name (without backslash) to arrow kind. */
    val commands: Map<String, ArrowType> = mapOf(
        "xleftarrow" to ArrowType.left,
        "xrightarrow" to ArrowType.right,
        "xleftrightarrow" to ArrowType.leftright,
        "xrightleftarrows" to ArrowType.LeftRight,
        "xrightleftharpoons" to ArrowType.leftrightHarpoon,
        "xrightsmallleftharpoons" to ArrowType.leftrightSmallHarpoon,
        "xsmallrightleftharpoons" to ArrowType.leftSmallHarpoonRight
    )
}
