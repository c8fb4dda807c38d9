/*
 * Turns a batch of before/after stage records into listener callbacks in a single pass. Each
 * user's old and new status picks a leave, join, swap, move or update callback. Joiners are
 * collected and reported together in serial_number order. A flag tracks whether the batch changed
 * nothing but ordering; in that case, and only if some serial_number actually differs, the full
 * on-stage list is re-sent through updateUsers.
 */
package com.edu.classroom.student.stage

import com.edu.classroom.RotateStageListener
import com.edu.classroom.rtc.api.RtcLogger
import com.edu.classroom.stage2.AppLogger
import edu.drariza.stage.UserStageInfo
import edu.drariza.stage.UserStageStatus.UserStageStatusOffStage
import edu.drariza.stage.UserStageStatus.UserStageStatusOnBottomDefaultStage
import edu.drariza.stage.UserStageStatus.UserStageStatusOnBottomPositionStage
import edu.drariza.stage.UserStageStatus.UserStageStatusOnTopStage
import edu.drariza.stage.UserStageStatus.UserStageStatusUnknown

/**
 * 计算上下台所需的数据，并做相应回调
 */
class StageRotationHandler : StageCallbackHub {
    override var userListener: StageCallbackHub.UserStageListener? = null
    override var swapListener: StageCallbackHub.StageSwapListener? = null
    override var offStageListener: StageCallbackHub.StageOffListener? = null

    override fun rotateUsers(usersRotateInfo: List<RotateStageListener.UserRotateStageInfo>) {
        // Starts true and is cleared by any leaving, joining or attribute-changing record; once
        // false it never becomes true again for this batch.
        var onlySerialNumberChanged = true
        val allStageUserList: MutableList<UserStageInfo> = mutableListOf()
        val joinedStageUserList: MutableList<UserStageInfo> = mutableListOf()
        for (userRotateInfo in usersRotateInfo) {
            val newUser = userRotateInfo.curUserInfo
            val oldUser = userRotateInfo.lastUserInfo
            // A missing new record or an off-stage or unknown status means the user is gone; the
            // old record, if any, goes to all three listeners, and the user is left out of
            // allStageUserList.
            if (newUser == null || newUser.status == UserStageStatusOffStage || newUser.status == UserStageStatusUnknown) {
                if (oldUser != null) {
                    userListener?.removeUser(oldUser)
                    swapListener?.onUserLeft(oldUser)
                    offStageListener?.onUserOff(oldUser)
                }
                onlySerialNumberChanged = false
                continue
            }
            if (newUser.status != UserStageStatusOffStage && newUser.status != UserStageStatusUnknown) {
                allStageUserList.add(newUser)
            }
            // No previous record is a fresh join: the user is queued for the sorted addUsers call
            // and also announced individually.
            if (oldUser == null) {
                joinedStageUserList.add(newUser)
                notifyJoinedUser(newUser)
                onlySerialNumberChanged = false
            } else {
                // Dispatch is by old status, then new status; same-status pairs produce no
                // callback except position to position, which reports onUserToPosition.
                when (oldUser.status) {
                    UserStageStatusOnTopStage -> when (newUser.status) {
                        UserStageStatusOnBottomDefaultStage -> userListener?.updateUser(newUser)
                        UserStageStatusOnBottomPositionStage -> userListener?.moveUserToPosition(newUser)
                        else -> {
                        }
                    }
                    UserStageStatusOnBottomDefaultStage -> when (newUser.status) {
                        UserStageStatusOnTopStage -> swapListener?.onUserSwappedToDefault(
                            oldUser,
                            newUser
                        )
                        UserStageStatusOnBottomPositionStage -> swapListener?.onUserSwappedToPosition(
                            oldUser,
                            newUser
                        )
                        else -> {
                        }
                    }
                    UserStageStatusOnBottomPositionStage -> when (newUser.status) {
                        UserStageStatusOnTopStage -> offStageListener?.onUserSwapped(
                            oldUser,
                            newUser
                        )
                        UserStageStatusOnBottomDefaultStage -> offStageListener?.onUserReplaced(
                            oldUser,
                            newUser
                        )
                        UserStageStatusOnBottomPositionStage -> offStageListener?.onUserToPosition(
                            newUser
                        )
                        UserStageStatusOffStage -> offStageListener?.onUserOff(newUser)
                        else -> {
                        }
                    }
                    // Returning from off stage counts as a join, like a missing old record; the
                    // flag is cleared by the check below, not here.
                    UserStageStatusOffStage -> {
                        joinedStageUserList.add(newUser)
                        notifyJoinedUser(newUser)
                    }
                    else -> RtcLogger.warn(
                        "here is invalidate stage state old user UserStageStatusUnknown"
                    )
                }
                // 判定是不是仅serial_number变化
                if (onlySerialNumberChanged) {
                    // 上台或者下台不算仅serial_number变化
                    if (newUser.status == UserStageStatusOffStage || oldUser.status != UserStageStatusOffStage) {
                        if (newUser.status != UserStageStatusOffStage || oldUser.status == UserStageStatusOffStage) {
                            // Reaching here means the user was already on stage before; if audio,
                            // video and hand-up are unchanged, the record still counts as
                            // ordering-only, even if the status moved between stage areas.
                            if (newUser.audio_state == oldUser.audio_state
                                && newUser.video_state == oldUser.video_state
                                && newUser.hand_up_attr == oldUser.hand_up_attr) {
                                continue
                            }
                        }
                    }
                    // Any other difference, including a join from off stage, clears the flag for
                    // the rest of the batch.
                    onlySerialNumberChanged = false
                }
            }
        }
        // 加入舞台的用户按serial_number排序后通知
        joinedStageUserList.sortWith(Comparator<UserStageInfo> { o1, o2 ->
            o1.serial_number - o2.serial_number
        })
        // Joiners are sorted ascending, e.g. serials 5, 2, 9 become 2, 5, 9; addUsers is called
        // even with an empty list.
        userListener?.addUsers(joinedStageUserList)
        // 只有serial_number变化时，调用updateUsers
        if (onlySerialNumberChanged) {
            // Both records are non-null in every entry here, since any null cleared the flag
            // above; one differing number, e.g. old 3 vs new 4, is enough.
            var serialNumberChanged = false
            for (userRotateInfo in usersRotateInfo) {
                val newUser = userRotateInfo.curUserInfo
                val oldUser = userRotateInfo.lastUserInfo
                if (newUser?.serial_number != oldUser?.serial_number) {
                    serialNumberChanged = true
                    break
                }
            }
            if (serialNumberChanged) {
                // Sends every on-stage user of the batch in input order, not just those whose
                // number changed.
                userListener?.updateUsers(allStageUserList)
                AppLogger.info("only the serial_number change")
            }
        }
    }

    /**
     * Only the two bottom stage statuses get a per-user join callback; a user who joins directly
     * on top is reported only through addUsers.
     */
    private fun notifyJoinedUser(user: UserStageInfo) {
        when (user.status) {
            UserStageStatusOnBottomDefaultStage -> swapListener?.onUserJoinedDefault(user)
            UserStageStatusOnBottomPositionStage -> offStageListener?.onUserJoinedPosition(user)
            else -> {
            }
        }
    }
}
