/*
 * Joins nested packet lists into one list in their given order by reducing over the outer list.
 */
package com.edu.classroom.board.repo

import edu.drariza.board.Packet
import io.reactivex.functions.Function

internal object PacketListConcatenator : Function<List<List<Packet>>, List<Packet>> {
    override fun apply(t: List<List<Packet>>) = t.reduce { acc, mutableEntry ->
        acc + mutableEntry
    }
}
