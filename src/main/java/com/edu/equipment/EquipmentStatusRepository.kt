/*
 * Keeps the teacher's audio status, video status and teacher state as LiveData, fed by "fsm"
 * messages from the message bus. refresh subscribes a listener that decodes each message's
 * equipment bytes into an EquipmentFsmField on the calling thread. It then launches a coroutine on
 * the main scope that copies each changed field into its LiveData. When any of the three differs
 * from what is stored, it reports the full decoded state to EquipmentStateReporter. Messages
 * without equipment data, or whose bytes fail to decode, are dropped.
 */
package com.edu.equipment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.RoomSettingsProvider
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.user.api.EquipmentStateReporter
import edu.drariza.common.Fsm
import edu.drariza.common.SettingStatus
import edu.drariza.user.EquipmentFsmField
import edu.drariza.user.TeacherState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okio.ByteString
import javax.inject.Inject

class EquipmentStatusRepository @Inject constructor(
    private val messageDispatcher: MessageBus
) : RoomSettingsProvider, CoroutineScope {

    /**
     * MainScope dispatches on the Android main thread, where LiveData.value may be set; it backs
     * coroutineContext, so the listener's launch runs there.
     */
    private val scope = MainScope()

    private val audioStatus = MutableLiveData<SettingStatus>()
    private val videoStatus = MutableLiveData<SettingStatus>()
    private val teacherState = MutableLiveData<TeacherState?>()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun getRoomSettingStatus(): MutableLiveData<SettingStatus> {
        return audioStatus
    }

    override fun getAudioSettingStatus(): MutableLiveData<SettingStatus> {
        return videoStatus
    }

    override fun getTeacherState(): LiveData<TeacherState?> {
        return teacherState
    }

    override fun refresh() {
        // The listener is only created here, so the LiveData stay unset until this is called.
        this.messageDispatcher.subscribe("fsm", FsmMessageListener())
    }

    /**
     * Decodes on the calling thread. It used to decode on Dispatchers.Default, where two "fsm"
     * messages arriving close together could finish out of order and leave the older state
     * stored. A decode failure throws and is swallowed by the listener's catch.
     */
    private fun decodeFsm(data: ByteString): EquipmentFsmField {
        return EquipmentFsmField.ADAPTER.decode(data)
    }

    private inner class FsmMessageListener : MessageObserver<Fsm?> {
        override fun onMessage(message: Fsm?) {
            if (message == null || message.equipment == null) return
            // Decoded here, in arrival order; launch then queues the update on the main thread,
            // which runs the updates in that same order.
            val decoded = try {
                decodeFsm(message.equipment.data)
            } catch (ignored: Exception) {
                // A message whose bytes fail to decode is dropped, and the stored state is left as
                // it was.
                return
            }
            launch {
                try {
                    val fsm = decoded
                    // Set if any one field differs; for example, unchanged audio with changed
                    // video still gives one report.
                    var changed = false
                    // Before the first message the stored values are null, so any non-null decoded
                    // field counts as changed.
                    if (audioStatus.value != fsm.audio_status) {
                        changed = true
                        audioStatus.value = fsm.audio_status
                    }
                    if (videoStatus.value != fsm.video_status) {
                        changed = true
                        videoStatus.value = fsm.video_status
                    }
                    if (teacherState.value != fsm.teacher_state) {
                        changed = true
                        teacherState.value = fsm.teacher_state
                    }
                    if (changed) {
                        // Sends the whole decoded state, including stream mode and the push-audio
                        // flag, not just the fields that changed, and sends it at most once per
                        // message.
                        EquipmentStateReporter.reportTeacherEquipmentState(
                            fsm.audio_status.value,
                            fsm.video_status.value,
                            fsm.stream_mode.value,
                            fsm.teacher_state.value,
                            fsm.global_enable_push_audio
                        )
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
