/*
 * A marker listener with no behaviour of its own: it builds nothing and ignores open, close and
 * argument calls. TeXParser.drive recognises it by its type, and TeXParser.addNode never pops it.
 */
package com.edu.ev.latex.core

/**
 * Pushed above a listener to say "the next [symbol]-delimited group is your argument": the parser
 * reads that group, pops this token and passes the group to the listener below.
 */
class SymbolToken(val symbol: AtomTypes.AtomSymbol) : TokenListener {
    override fun isLeaf() = false

    override fun onOpen(tp: TeXParser) {
    }

    override fun isRepeatable() = false

    override fun isSpacing() = false

    override fun getChild(): MathNode? = null

    override fun isEmpty() = true

    override fun onClose(tp: TeXParser) {
    }

    override fun beginArgs(tp: TeXParser?) = false

    override fun addArgument(tp: TeXParser?, arg: MathNode?) {
    }

    override fun emitArrow(tp: TeXParser) = false

    /**
     * If the formula ends while this token is waiting, the parser's current list is taken as the
     * result.
     */
    override fun finish(tp: TeXParser): HorizontalList? = tp.popResult()
}
