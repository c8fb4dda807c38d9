/*
 * Maps a short operator string to a math node, choosing first by length and then by characters. A
 * single character gives a plain stack of one, two or three lines, or a single line drawn broken
 * for '~'. Two or three characters give a stack with one broken line, a left or right arrow, or
 * three dots, and four dots give four dots. Any string that matches nothing, including the empty
 * one, falls through to a spaced pair of nil nodes.
 */
package com.edu.ev.latex.arrow

import com.edu.ev.latex.core.AtomTypes
import com.edu.ev.latex.core.HorizontalList
import com.edu.ev.latex.core.MathNode
import com.edu.ev.latex.core.MathSymbols
import com.edu.ev.latex.core.SpacedNode

class OperatorParser(private val parseString: String) {
    fun parse(): MathNode? {
        when (parseString.length) {
            1 -> {
                val c = parseString[0]
                when (c) {
                    '-', '1' -> {
                        // Digits and symbols are aliases: '-' or '1' gives one line, '=' or '2'
                        // gives two, '#' or '3' gives three, and -1 means no line is broken.
                        return RepeatedSymbolNode(1, -1)
                    }
                    '=', '2' -> {
                        return RepeatedSymbolNode(2, -1)
                    }
                    '#', '3' -> {
                        return RepeatedSymbolNode(3, -1)
                    }
                    '~' -> {
                        return RepeatedSymbolNode(1, 0)
                    }
                }
            }
            2 -> {
                val c0 = parseString[0]
                val c1 = parseString[1]
                when (c0) {
                    '~' -> when (c1) {
                        '-' -> {
                            // With '~' in front, the second character sets the count: '~-' gives
                            // two lines and '~=' gives three, with the first line broken in both.
                            return RepeatedSymbolNode(2, 0)
                        }
                        '=' -> {
                            return RepeatedSymbolNode(3, 0)
                        }
                    }
                    '-' -> if (c1 == '>') {
                        // Any other second character after '-' or '<' drops out of the when and
                        // reaches the fallback.
                        return MathSymbols.rightArrow()
                    }
                    '<' -> if (c1 == '-') {
                        return MathSymbols.leftArrow()
                    }
                }
            }
            3 -> {
                val c0 = parseString[0]
                val c1 = parseString[1]
                val c2 = parseString[2]
                // '~--' gives the same result as '~=', while '-~-' breaks the second line, at
                // index 1.
                if (c0 == '~' && c1 == '-' && c2 == '-') {
                    return RepeatedSymbolNode(3, 0)
                }
                if (c0 == '-' && c1 == '~' && c2 == '-') {
                    return RepeatedSymbolNode(3, 1)
                }
                if (c0 == '.' && c1 == '.' && c2 == '.') {
                    // The same node instance d fills every slot of the list.
                    val d = MathSymbols.dotsBuilder()!!.ofType(
                            AtomTypes.ordinary())
                    return HorizontalList(d, d, d).withAtomType(
                            AtomTypes.relation())
                }
            }
            4 -> {
                val c0 = parseString[0]
                val c1 = parseString[1]
                val c2 = parseString[2]
                val c3 = parseString[3]
                if (c0 == '.' && c1 == '.' && c2 == '.' && c3 == '.') {
                    val d = MathSymbols.dotsBuilder()!!.ofType(
                            AtomTypes.ordinary())
                    return HorizontalList(d, d, d, d).withAtomType(
                            AtomTypes.relation())
                }
            }
        }
        // This is the fallback for unmatched strings of any length, including lengths above four.
        return SpacedNode(HorizontalList(MathSymbols.nilNode(),
                MathSymbols.nilNode()))
    }

}
