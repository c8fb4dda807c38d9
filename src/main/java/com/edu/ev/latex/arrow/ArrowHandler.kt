/*
 * Builds an extensible arrow node from an arrow kind and up to two optional bracket arguments.
 * beginArgs either appends the arrow at once or pushes this handler and a bracket listener. Each
 * bracket argument then arrives through addArgument, which fills the left operand and then the
 * right one before adding the arrow. buildArrow reads those two fields, and emitArrow and finish
 * add an arrow from whatever operands are set.
 */
package com.edu.ev.latex.arrow

import com.edu.ev.latex.core.AtomTypes
import com.edu.ev.latex.core.Dimension
import com.edu.ev.latex.core.ExtensibleArrow
import com.edu.ev.latex.core.HorizontalList
import com.edu.ev.latex.core.MathNode
import com.edu.ev.latex.core.NilNodes
import com.edu.ev.latex.core.SymbolToken
import com.edu.ev.latex.core.TeXParser
import com.edu.ev.latex.core.TokenListener

class ArrowHandler(private val arrow: ArrowKinds.ArrowType) : TokenListener {

    private var leftOperand: MathNode? = null

    private var rightOperand: MathNode? = null

    override fun isLeaf() = true

    override fun onOpen(tp: TeXParser) {
    }

    override fun isRepeatable() = false

    override fun isSpacing() = false

    override fun getChild(): MathNode? = null

    override fun isEmpty() = false

    override fun onClose(tp: TeXParser) {
    }

    /**
     * Starts scanning for the optional bracket arguments, or appends the arrow
     * at once if none follow.
     * @return always false
     */
    override fun beginArgs(tp: TeXParser?): Boolean {
        if (tp!!.hasOptionalArg()) {
            // This handler is pushed first, so the bracket listener sits above it on the stack.
            tp.pushListener(this)
            tp.pushListener(SymbolToken(AtomTypes.AtomSymbol.LSQBRACKET))
        } else tp.appendNode(buildArrow())
        return false
    }

    override fun addArgument(
        tp: TeXParser?, arg: MathNode?
    ) {
        // A null first argument leaves leftOperand null, so the next argument is again taken as
        // the left one.
        if (leftOperand == null) {
            leftOperand = arg
            // If a second bracket group follows, building waits for it instead of adding the arrow
            // now.
            if (tp!!.hasOptionalArg()) {
                tp.pushListener(SymbolToken(AtomTypes.AtomSymbol.LSQBRACKET))
                return
            }
        } else {
            rightOperand = arg
        }
        tp!!.addNode(buildArrow())
    }

    /// Creates the arrow shape.
    fun buildArrow(): MathNode? {
        // Missing operands become nil nodes, so an arrow with no labels still gets two parts.
        val lsp = leftOperand ?: NilNodes.create()
        val rsp = rightOperand ?: NilNodes.create()
        val mu = Dimension(Dimension.DimensionUnit.EM, 2.0)
        // Each ArrowType maps to one direction, and the when has no else branch, so a new kind
        // needs its own branch here.
        return when (arrow) {
            ArrowKinds.ArrowType.left -> ExtensibleArrow(
                lsp, rsp, mu, ExtensibleArrow.ArrowDirection.Left
            )
            ArrowKinds.ArrowType.right -> ExtensibleArrow(
                lsp, rsp, mu, ExtensibleArrow.ArrowDirection.Right
            )
            ArrowKinds.ArrowType.leftright -> ExtensibleArrow(
                lsp, rsp, mu, ExtensibleArrow.ArrowDirection.LR
            )
            ArrowKinds.ArrowType.LeftRight -> ExtensibleArrow(
                lsp, rsp, mu, ExtensibleArrow.ArrowDirection.RightAndLeft
            )
            ArrowKinds.ArrowType.leftrightHarpoon -> ExtensibleArrow(
                lsp, rsp, mu, ExtensibleArrow.ArrowDirection.RightLeftHarpoons
            )
            ArrowKinds.ArrowType.leftrightSmallHarpoon -> ExtensibleArrow(
                lsp, rsp, mu, ExtensibleArrow.ArrowDirection.RightSmallLeftHarpoons
            )
            ArrowKinds.ArrowType.leftSmallHarpoonRight -> ExtensibleArrow(
                lsp, rsp, mu, ExtensibleArrow.ArrowDirection.SmallRightLeftHarpoons
            )
        }
    }

    override fun emitArrow(tp: TeXParser): Boolean {
        tp.addNode(buildArrow())
        return true
    }

    override fun finish(tp: TeXParser): HorizontalList? {
        emitArrow(tp)
        return tp.popResult()
    }
}
