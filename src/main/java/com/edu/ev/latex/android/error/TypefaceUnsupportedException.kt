package com.edu.ev.latex.android.error

/**
 * Reported to LaTeXtConfig.errorListener when the device cannot draw the formula typeface, so
 * formulas fall back to images.
 */
class TypefaceUnsupportedException : RuntimeException("typeface for LaTeX is not supported on this device")
