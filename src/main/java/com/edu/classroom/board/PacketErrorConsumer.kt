/*
 * Hands a filtered-fetch error to the optional callback's onFailure.
 */
package com.edu.classroom.board

import com.edu.classroom.board.listener.DataCallback
import io.reactivex.functions.Consumer

class PacketErrorConsumer
(private val callback: DataCallback?) : Consumer<Any> {

    override fun accept(t: Any) {
        // The value must be a Throwable for this cast to succeed.
        notifyError(t as Throwable)
    }

    fun notifyError(throwable: Throwable) {
        callback?.onFailure(throwable)
    }
}
