/*
 * Turns a list of packets into an observable that emits each packet in list order.
 */
package com.edu.classroom.board

import edu.drariza.board.Packet
import io.reactivex.Observable
import io.reactivex.functions.Function

object PacketFlattener : Function<List<Packet>, Observable<Packet>> {
    override fun apply(t: List<Packet>): Observable<Packet> {
        return Observable.fromIterable(t)
    }
}
