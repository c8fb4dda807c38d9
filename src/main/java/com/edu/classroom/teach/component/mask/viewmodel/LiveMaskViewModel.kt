/*
 * Adds room status to MaskViewModel by subscribing to "fsm" messages on the message bus and
 * exposing each message's room_status as read-only LiveData.
 */
package com.edu.classroom.teach.component.mask.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.room.RoomSession2
import com.edu.classroom.teach.component.mask.StimulateAccountManager
import edu.drariza.common.Fsm
import javax.inject.Inject

class LiveMaskViewModel @Inject constructor(
    messageDispatcher: MessageBus,
    stimulateAccountManager: StimulateAccountManager,
    roomManager: RoomSession2
) : MaskViewModel(stimulateAccountManager, roomManager) {

    private val roomStatusData = MutableLiveData<Fsm.RoomStatus>()
    val roomStatus: LiveData<Fsm.RoomStatus>
        get() = roomStatusData

    init {
        messageDispatcher.subscribe("fsm", object : MessageObserver<Fsm> {
            override fun onMessage(message: Fsm?) {
                // Null messages are skipped, so roomStatus keeps its last value and has none until
                // the first message arrives.
                if (message != null) {
                    roomStatusData.value = message.room_status
                }
            }
        })
    }
}
