package com.edu.classroom.board.listener

import com.edu.classroom.board.model.DoodleSendRequest

interface MessageChannel {
    /**
     * The flagged variant states whether the packets are force-submitted.
     */
    fun sendMessageFlagged(
      request: DoodleSendRequest,
      forceSubmit: Boolean,
      completion: IdsUpdateListener
    )

    fun sendMessage(request: DoodleSendRequest, completion: IdsUpdateListener)
}
