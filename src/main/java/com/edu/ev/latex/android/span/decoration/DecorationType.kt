package com.edu.ev.latex.android.span.decoration

/**
 * Each decoration kind carries a lowercase string label equal to its lowercased name.
 */
enum class DecorationType(val label: String) {
    DIV("div"), SOUT("sout"), ULINE("uline"), SUP("sup"), SUB("sub"), IMG("img"), TEX("tex"), UPOINT("upoint"), UULINE(
        "uuline"
    ),
    DOTLINE("dotline"), DASHLINE("dashline")
}
