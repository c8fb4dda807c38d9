/*
 * Holds the user's dark-room status in one LiveData. A server request for the room fills it first,
 * then pushed "dark_room" messages update it. Both paths write the same field with setValue, so
 * the value that arrives last is the one observers see.
 */
package com.edu.classroom.tools.dark.state

import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.Logger
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.tools.dark.api.IDarkApi
import com.edu.classroom.tools.dark.log.DarkLogger
import edu.drariza.dark.DarkRoomMessage
import edu.drariza.dark.GetUserDarkRoomRequest
import edu.drariza.user.UserDarkStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named

/**
 * 暗房信号管理类
 */
class DarkStatusManager @Inject constructor(
    private val messageDispatcher: MessageBus,
    @Named("roomId") private val roomId: String
) : DarkStatusSource {

    private val darkStatus = MutableLiveData<UserDarkStatus>()

    private val darkObserver: MessageObserver<DarkRoomMessage> = object : MessageObserver<DarkRoomMessage> {
        override fun onMessage(message: DarkRoomMessage?) {
            // Skipping null keeps a failed decode from clearing the stored status.
            if (message == null) return
            darkStatus.setValue(message.user_dark_status)
            // This reads back the value just set, so nothing is logged when the message carried no
            // status.
            darkStatus.value?.let {
                DarkLogger.logDebug("dark value:${it.dark_status_type.value}")
            }
        }
    }

    /**
     * Both steps run during construction, so creating the manager starts the network fetch and
     * registers for pushes.
     */
    init {
        fetchDarkStatus(roomId)
        messageDispatcher.subscribe("dark_room", darkObserver)
    }

    override fun getDarkStatus() = darkStatus

    private fun fetchDarkStatus(roomId: String) {
        IDarkApi.get().requestDarkState(GetUserDarkRoomRequest(roomId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                darkStatus.setValue(it.user_dark_status)
                Logger.d("DarkRoom", "Get user dark status value. ${darkStatus.value}")
            }, {
                Logger.d("DarkRoom", "Get user dark status has exception. ${it.message}")
            })
    }
}
