/*
 * Discards items from the join-channel timeout stream, which only ever signals by erroring.
 */
package com.edu.classroom.base.monitor

import io.reactivex.functions.Consumer

internal object JoinChannelIgnorer : Consumer<Int> {
    override fun accept(integer: Int?) {}
}
