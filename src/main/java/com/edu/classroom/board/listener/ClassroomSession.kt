package com.edu.classroom.board.listener

interface ClassroomSession {
    /**
     * joinRoom maps each key to one Int, while updateUsers maps each key to a mutable list of
     * Ints.
     */
    fun joinRoom(
      room: String,
      user: String,
      name: String,
      updateListeners: Map<String, Int>,
      asyncWrite: Boolean,
      dataCallback: DataCallback?
    )

    fun isConnected(): Boolean

    fun disconnect()

    fun updateUsers(
      user: String,
      like: String,
      updateListeners: Map<String, MutableList<Int>>,
      ignoreDuplicated: Boolean,
      dataCallback: DataCallback?
    )
}
