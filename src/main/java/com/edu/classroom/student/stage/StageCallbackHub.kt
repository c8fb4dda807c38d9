/*
 * Defines the contract between code that computes stage rotations and three optional listener
 * roles. One role maintains the user list and can look up a view by uid. One handles moves between
 * the default and top areas. One handles leaving and position changes. An implementation receives
 * a batch of before/after user records through rotateUsers and calls whichever listeners are set;
 * an unset listener simply gets no events.
 */
package com.edu.classroom.student.stage

import com.edu.classroom.RotateStageListener
import edu.drariza.stage.UserStageInfo

/**
 * The three listener properties are mutable and nullable, so they can be attached or cleared at
 * any time; only listeners set before rotateUsers runs receive that batch's callbacks.
 */
interface StageCallbackHub {
    var offStageListener: StageOffListener?
    var userListener: UserStageListener?
    var swapListener: StageSwapListener?

    fun rotateUsers(usersRotateInfo: List<RotateStageListener.UserRotateStageInfo>)

    interface StageOffListener {
        fun onUserOff(user: UserStageInfo)
        fun onUserSwapped(
            oldUser: UserStageInfo,
            newUser: UserStageInfo,
        )

        fun onUserViewChanged(
            user: UserStageInfo,
            viewInfo: ViewUIInfo,
        )

        fun onUserToPosition(user: UserStageInfo)

        fun onUserReplaced(
            oldUser: UserStageInfo,
            newUser: UserStageInfo,
        )

        fun onUserJoinedPosition(user: UserStageInfo)
    }

    interface UserStageListener {
        fun addUser(user: UserStageInfo)
        fun addUsers(allStageUserList: List<UserStageInfo>)
        fun updateUser(user: UserStageInfo)
        fun updateUsers(users: List<UserStageInfo>)
        fun moveUserToPosition(user: UserStageInfo)
        fun removeUser(user: UserStageInfo)

        fun findViewInfo(uid: String): ViewUIInfo?
    }

    interface StageSwapListener {
        fun onUserSwappedToPosition(
            oldUser: UserStageInfo,
            newUser: UserStageInfo,
        )

        fun onUserSwappedToDefault(
            oldUser: UserStageInfo,
            newUser: UserStageInfo,
        )

        fun onUserLeft(user: UserStageInfo)
        fun onUserJoinedDefault(user: UserStageInfo)

        fun getViewInfo(): ViewUIInfo
        fun onUserMovedToTop(user: UserStageInfo)
    }
}
