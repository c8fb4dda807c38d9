/*
 * Discards Int items from the enter-room stream; only its termination matters.
 */
package com.edu.classroom.base.monitor

import io.reactivex.functions.Consumer

internal object InterfaceResultIgnorer : Consumer<Int> {
    override fun accept(integer: Int?) {}
}
