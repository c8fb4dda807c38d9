package com.edu.classroom.board.repo

import com.edu.classroom.doodle.model.DoodleEvent
import com.edu.classroom.board.transform.toDoodleEvent
import edu.drariza.board.Packet
import io.reactivex.functions.Function

internal object PacketsToDoodleEvents : Function<List<Packet>, List<DoodleEvent>> {
    override fun apply(t: List<Packet>): List<DoodleEvent> {
        return t.map {
            it.toDoodleEvent()
        }
    }
}
