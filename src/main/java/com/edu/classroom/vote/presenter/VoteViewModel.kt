/*
 * Vote presenter that passes its injected room id, vote service and message bus straight to
 * VotePresenter, adding no behaviour of its own.
 */
package com.edu.classroom.vote.presenter

import com.edu.classroom.message.MessageBus
import com.edu.classroom.vote.service.VoteService
import javax.inject.Inject
import javax.inject.Named

class VoteViewModel @Inject constructor(
    @Named("roomId") private val roomId: String,
    voteRepo: VoteService,
    messageDispatcher: MessageBus
) : VotePresenter(roomId, voteRepo, messageDispatcher)
