package com.edu.classroom.board.listener

interface ClassroomSession {
    /**
     * fetchPackets maps each key to one Int, while fetchPacketsWithFilter maps each key to a
     * mutable list of Ints.
     */
    fun fetchPackets(
      boardId: String,
      pageId: String,
      roomId: String,
      maxPacketIds: Map<String, Int>,
      asyncWrite: Boolean,
      callback: DataCallback?
    )

    fun isCacheable(): Boolean

    fun disconnect()

    fun fetchPacketsWithFilter(
      boardId: String,
      roomId: String,
      packetIds: Map<String, MutableList<Int>>,
      ignoreDuplicated: Boolean,
      callback: DataCallback?
    )
}
