/*
 * Loads a board's drawing events for a room as one Single list, keyed by string packet ids.
 * Sources are non-cacheable unless they override isCacheable.
 */
package com.edu.classroom.board.repo

import com.edu.classroom.doodle.model.DoodleEvent
import io.reactivex.Single

abstract class PacketDataSource {
    abstract fun fetchPackets(roomId: String, boardId: String, packets: Map<String, Int>, rectify: Boolean): Single<List<DoodleEvent>>
    abstract fun fetchPacketsWithFilter(roomId: String, boardId: String, packetsAndType: Map<String, List<Int>>, includeRemove: Boolean): Single<List<DoodleEvent>>
    open fun isCacheable(): Boolean = false
}
