/*
 * Has one callback, onError, which receives the Throwable raised for the failed formula.
 */
package com.edu.ev.latex.core.listener

/**
 * Told about each formula the parser cannot read; the span builder then falls back as it says
 * (an image for data-tex formulas, the plain source for inline tex tags).
 */
interface ParseErrorListener {
    fun onError(err: Throwable)
}
