/*
 * Hands a filtered-fetch DoodleEvent list to the optional callback's onSuccess.
 */
package com.edu.classroom.board

import com.edu.classroom.board.listener.DataCallback
import com.edu.classroom.doodle.model.DoodleEvent
import io.reactivex.functions.Consumer

class PacketListConsumer
(private val callback: DataCallback?) : Consumer<Any> {

    override fun accept(t: Any) {
        notifySuccess(t as List<DoodleEvent>)
    }

    fun notifySuccess(events: List<DoodleEvent>) {
        // Requires an ArrayList at runtime; other List types fail this cast.
        callback?.onSuccess(events as ArrayList<DoodleEvent>)
    }
}
