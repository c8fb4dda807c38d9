/*
 * Discards Int items from the enter-room log stream; only its completion matters.
 */
package com.edu.classroom.base.monitor

import io.reactivex.functions.Consumer

internal object LogInterfaceIgnorer : Consumer<Int> {
    override fun accept(integer: Int?) {}
}
