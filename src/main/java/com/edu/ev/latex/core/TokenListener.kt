/*
 * Defines how commands that read their arguments in stages work with TeXParser. The parser calls
 * onOpen when it pushes a listener, addArgument with each argument it reads while draining the
 * stack, emitArrow when a listener has no pending argument, and finish if the formula ends first.
 * onClose follows each pop.
 */
package com.edu.ev.latex.core

/**
 * A command that takes part in parsing after its name: TeXParser pushes it on its listener stack,
 * hands it the arguments it waits for (addArgument), and asks it to finish when the formula ends.
 * A listener done with its work adds its node with TeXParser.addNode, which also pops it.
 */
interface TokenListener {
    /** True when the listener makes a single node of its own. */
    fun isLeaf(): Boolean

    fun onOpen(tp: TeXParser)

    fun isRepeatable(): Boolean

    fun isSpacing(): Boolean

    /** The node built so far, if any. */
    fun getChild(): MathNode?

    fun isEmpty(): Boolean

    fun onClose(tp: TeXParser)

    /** Called right after the command name; returns true if it consumed its arguments itself. */
    fun beginArgs(tp: TeXParser?): Boolean

    /**
     * arg is a nil node when drive found no argument to give.
     */
    fun addArgument(tp: TeXParser?, arg: MathNode?)

    /** Adds whatever it has built to the parser now. */
    fun emitArrow(tp: TeXParser): Boolean

    /** The formula ended while this listener waited: complete it and return the finished list. */
    fun finish(tp: TeXParser): HorizontalList?
}
