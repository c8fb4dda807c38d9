/*
 * Playback version of the stage-rotation base that attaches a player listener between enterRoom
 * and exitRoom. On pause or after a successful seek, the listener clears userStates and lastSeqId,
 * so the next stage message is applied instead of being discarded as older. A successful seek also
 * fetches the student list for the new position, offset by the time recorded in onVideoChanged.
 */
package com.edu.equipment

import com.edu.classroom.RotateStageListener.UserRotateStageInfo
import com.edu.classroom.TextureViewPublisher
import com.edu.classroom.base.log.BaseLogger
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageSource
import com.edu.classroom.playback.PlayerListenerAdapter
import com.edu.classroom.playback.control.StimulateListener
import com.edu.classroom.playback2.PlaybackLogCategory
import com.edu.classroom.room.model.RoomInfoProvider
import com.edu.classroom.stage.StageDecoder
import com.edu.classroom.user.api.UserStateController

import edu.drariza.student.list.StudentListChannelData

import io.reactivex.Completable

import kotlinx.coroutines.launch

import javax.inject.Inject

class StageRotateController @Inject constructor(
        messageDispatcher: MessageBus,
        stageDecoder: StageDecoder,
        apertureProvider: TextureViewPublisher,
        userInfoManager: UserStateController) : StageRotateBase(messageDispatcher, stageDecoder, apertureProvider, userInfoManager) {

    /**
     * Set by field injection after construction; calling enterRoom or exitRoom before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var playerHandler: StimulateListener

    @Inject
    lateinit var messageProvider: MessageSource

    /**
     * Time from the last onVideoChanged, added to the seek time when fetching the student list.
     */
    private var seekTime = 0L

    /**
     * Created once, so the same instance is registered in enterRoom and unregistered in exitRoom.
     */
    private val playStatusListener = RotatePlayStatusListener(userInfoManager)

    override fun enterRoom(result: RoomInfoProvider): Completable {
        playerHandler.onStimulateStart(playStatusListener)

        return Completable.complete()
    }

    override fun exitRoom(): Completable {
        playerHandler.onStimulateEnd(playStatusListener)

        return Completable.complete()
    }

    /**
     * Inner, so it can reset userStates and lastSeqId, read seekTime, and launch in the outer
     * scope.
     */
    inner class RotatePlayStatusListener(private val userInfoManager: UserStateController) : PlayerListenerAdapter() {
        override fun onPause() {
            PlaybackLogCategory.info("rotate playStatusListener onComplete")
            userStates.clear()
            // With lastSeqId at 0, any later stage message with a positive seq_id passes the
            // staleness check.
            lastSeqId = 0
        }

        override fun onVideoChanged(teacherId: String, definition: Int, time: Long) {
            seekTime = time
        }

        override fun onPlayStateChanged(success: Boolean, time: Long) {
            if (success) {
                PlaybackLogCategory.info("rotate playStatusListener onSeek success")
                userStates.clear()
                lastSeqId = 0
                launch {
                    try {
                        // Example: seekTime 1000 and time 5000 fetch the student list at 6000.
                        val studentList = messageProvider.fetch<StudentListChannelData>("student_list", time + seekTime)
                        if (studentList != null) {
                            userInfoManager.updateStudentList(studentList)
                        }
                        PlaybackLogCategory.info("now rotate seek : $studentList")
                    } catch (e: Exception) {
                        PlaybackLogCategory.error("student_list message fetch crash e : $e")
                    }
                }
            }
        }
    }

    /**
     * Left empty, so rotations produce no extra handling here beyond the listener call in the
     * base.
     */
    override fun onUsersRotated(usersRotateInfo: List<UserRotateStageInfo>) {

    }
}
