package com.edu.ev.latex.core.config.graphics

/** An Android ARGB colour for the formula's glyphs and rules. */
class AndroidColor(val argb: Int)
