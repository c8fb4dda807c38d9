/*
 * Decodes stage messages from the "fsm" channel and keeps track of which users are on the rotating
 * stage. stop() registers the observer. Each Fsm carrying stage data is decoded in a coroutine and
 * dropped unless its seq_id is above lastSeqId. Otherwise every listed user's info is pushed to
 * UserStateController, previous and current stage infos are merged per uid and sorted by serial
 * number, and the result goes to onUsersRotated and the listener. userStates carries one message's
 * users to the next, and subclasses may reset it together with lastSeqId.
 */
package com.edu.equipment

import com.edu.classroom.RotateStageAware
import com.edu.classroom.RotateStageListener
import com.edu.classroom.RotateStageListener.UserRotateStageInfo
import com.edu.classroom.TextureViewPublisher
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.log.BaseLogger
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.room.model.RoomInfoProvider
import com.edu.classroom.stage.StageDecoder
import com.edu.classroom.stage2.AppLogger
import com.edu.classroom.stage2.StageEventReporter
import com.edu.classroom.user.api.UserStateController

import edu.drariza.common.Fsm
import edu.drariza.stage.UserStageInfo
import edu.drariza.stage.UserStageStatus

import io.reactivex.Completable

import java.util.Comparator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The class delegates CoroutineScope to MainScope, so launch here and in subclasses runs on the
 * main dispatcher.
 */
abstract class StageRotateBase(
    private var messageDispatcher: MessageBus,
    private var stageDecoder: StageDecoder,
    private var apertureProvider: TextureViewPublisher,
    private var userInfoManager: UserStateController
): RotateStageAware, CoroutineScope  by MainScope() {

    var rotateStageListener: RotateStageListener? = null
        private set

    /**
     * Highest stage seq_id applied so far; 0 means none has been applied yet.
     */
    protected var lastSeqId = 0L

    /**
     * Users from the previously applied message, keyed by uid; each entry has only lastUserInfo
     * set.
     */
    protected var userStates: HashMap<String, UserRotateStageInfo> = hashMapOf()

    override fun setRotateStageListener(listener: RotateStageListener?) {
        rotateStageListener = listener
    }

    /**
     * Stage updates are handled only after this subscription is made.
     */
    override fun stop() {
        messageDispatcher.subscribe("fsm", object : MessageObserver<Fsm> {
            override fun onMessage(data: Fsm?) {
                data?.let { onFsmUpdated(it) }
            }
        })
    }

    private fun onFsmUpdated(data: Fsm) {

        if (data.stage == null || data.stage.data == null) {
            return
        }
        launch {
            val stage = stageDecoder.decodeStage(data.stage.data)
            // Stale or repeated messages are skipped: with lastSeqId 5, seq_id 4 or 5 is ignored
            // and 6 is applied.
            if (lastSeqId >= stage.seq_id) {
                return@launch
            }
            val users = hashMapOf<String, UserRotateStageInfo>()
            var userlist = "";
            // Each user gets an entry holding this message's info as lastUserInfo, and userlist
            // concatenates every user for the seq-id report.
            stage.users.forEach {
                val info = it.toLastUserStageStatus()
                users[it.user_id] = info
                userlist += it.toString()
                updateUserInfo(it)
            }
            if (lastSeqId != stage.seq_id) {
                StageEventReporter.reportStageSeqIdChange(stage.seq_id, userlist)
                lastSeqId = stage.seq_id
            }

            val onStageUsers = hashMapOf<String, UserRotateStageInfo>()

            // Previous users start with curUserInfo cleared, so a user missing from this message
            // stays in the result with curUserInfo null.
            userStates.values.forEach {
                it.curUserInfo = null
                onStageUsers[it.uid] = it
            }

            // A known uid gets curUserInfo set to the new info, leaving last as the previous info.
            // An unknown uid gets a new entry with cur set and last null. Example: previous {A},
            // now {A, B} gives A(last=old, cur=new) and B(last=null, cur=new).
            users.values.forEach { userRotateStageInfo ->
                onStageUsers[userRotateStageInfo.uid]?.let {
                    it.curUserInfo = userRotateStageInfo.lastUserInfo
                    onStageUsers[it.uid] = it
                } ?: run {
                    val curStatus = userRotateStageInfo.lastUserInfo?.toCurUserStageStatus()
                    if (curStatus != null) {
                        onStageUsers[curStatus.uid] = curStatus
                    }
                    checkSelfUserId(userRotateStageInfo.lastUserInfo?.user_id)
                }
            }

            // Sorted ascending by serial_number, where an entry without curUserInfo counts as 0.
            val sortedOnStage = onStageUsers.values.sortedWith(SerialNumberComparator)

            // updateOnStage and updateOffStage each examine only the entry whose uid matches the
            // signed-in account.
            sortedOnStage.forEach {
                updateOnStage(it)
                updateOffStage(it)
            }
            onUsersRotated(sortedOnStage)
            rotateStageListener?.onRotateStageChanged(sortedOnStage)

            // This message's users, holding only lastUserInfo, become the previous side for the
            // next merge.
            userStates = users
        }
    }

    private fun updateOffStage(rotateInfo: UserRotateStageInfo) {
        if (rotateInfo.uid == ClassroomConfig.instance.accountInfo.userId.invoke()) {
            val curUserInfo = rotateInfo.curUserInfo
            val lastUserInfo = rotateInfo.lastUserInfo
            if ((lastUserInfo == null || lastUserInfo.status == UserStageStatus.UserStageStatusOffStage
                    || lastUserInfo.status == UserStageStatus.UserStageStatusUnknown) && curUserInfo != null && curUserInfo.status != UserStageStatus.UserStageStatusOffStage) {
                // The status is read but not acted on
                val curStatus = curUserInfo.status
                val resetStatus = UserStageStatus.UserStageStatusUnknown
            }
        }
    }

    private fun checkSelfUserId(userId: String?) {
        if (userId == ClassroomConfig.instance.accountInfo.userId.invoke()) {
        }
    }
    private fun updateOnStage(rotateInfo: UserRotateStageInfo) {
        if (rotateInfo.uid == ClassroomConfig.instance.accountInfo.userId.invoke()) {
            val curUserInfo = rotateInfo.curUserInfo
            if (curUserInfo?.status != UserStageStatus.UserStageStatusOnTopStage
                    && curUserInfo?.status != UserStageStatus.UserStageStatusOnBottomDefaultStage) {
                // The status is read but not acted on
                val curStatus = curUserInfo?.status
                val positionStatus = UserStageStatus.UserStageStatusOnBottomPositionStage
            }
        }

    }

    /**
     * Builds an entry with the info in the current slot; the next function puts it in the last
     * slot instead.
     */
    fun UserStageInfo.toCurUserStageStatus() = UserRotateStageInfo(this.user_id, this, null)
    fun UserStageInfo.toLastUserStageStatus() = UserRotateStageInfo(this.user_id, null, this)

    /**
     * Hook that receives the sorted list just before the listener does.
     */
    open fun onUsersRotated(userList: List<UserRotateStageInfo>) {}

    /**
     * Copies name, hand-up, audio and video state into the user's deviceState and posts it with
     * postValue, so observers receive it on the main thread after this returns.
     */
    private fun updateUserInfo(data: UserStageInfo) {
        val user = userInfoManager.findUser(data.user_id)

        user.nickname = data.user_name
        user.deviceState.handUpStatus = data.hand_up_attr
        user.deviceState.microphoneState = data.audio_state
        user.deviceState.cameraState = data.video_state
        user.rotateInfoLiveData.postValue(user.deviceState)

        // For the signed-in account, audio and video state are also pushed through
        // updateUserState.
        if (data.user_id == ClassroomConfig.instance.accountInfo.userId()) {
            userInfoManager.updateUserState(data.audio_state, data.video_state)
            AppLogger.info("rotate update self  audio: ${data.audio_state}    video: ${data.video_state}")
        }
    }

    /**
     * Completes immediately; subclasses override it to hook into the room lifecycle.
     */
    override fun enterRoom(result: RoomInfoProvider): Completable {
        return Completable.complete()
    }

    override fun exitRoom(): Completable {
        return Completable.complete()
    }

    /**
     * Compares by the difference of the current serial numbers, treating a missing curUserInfo as
     * 0.
     */
    object SerialNumberComparator : Comparator<UserRotateStageInfo> {
        override fun compare(a: UserRotateStageInfo, b: UserRotateStageInfo): Int {
            val a1 = a.curUserInfo?.serial_number ?: 0
            val b1 = b.curUserInfo?.serial_number ?: 0
            return (a1 - b1)
        }
    }

}
