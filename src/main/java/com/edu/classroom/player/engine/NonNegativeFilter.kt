/*
 * Accepts an Int only when it is zero or greater.
 */
package com.edu.classroom.player.engine

import io.reactivex.functions.Predicate

object NonNegativeFilter : Predicate<Int> {
    override fun test(integer: Int): Boolean {
        return if (null != integer && integer >= 0) true else false
    }

}
