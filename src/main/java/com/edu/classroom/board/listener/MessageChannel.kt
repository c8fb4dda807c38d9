package com.edu.classroom.board.listener

import com.edu.classroom.board.model.DoodleSendRequest

interface MessageChannel {
    /**
     * The flagged variant states explicitly whether the request is a doodle.
     */
    fun sendMessageFlagged(
      request: DoodleSendRequest,
      isDoodle: Boolean,
      completion: IdsUpdateListener
    )

    fun sendMessage(request: DoodleSendRequest, completion: IdsUpdateListener)
}
