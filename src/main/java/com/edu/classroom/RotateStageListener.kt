/*
 * Callback that reports rotating-stage changes as a list of per-user entries.
 */
package com.edu.classroom

import com.meituan.robust.ChangeQuickRedirect
import edu.drariza.stage.UserStageInfo

interface RotateStageListener {

    fun onRotateStageChanged(userStageInfos: List<UserRotateStageInfo>)

    /**
     * Pairs a user's current and previous stage info. Only curUserInfo is mutable, and either may
     * be null.
     */
    data class UserRotateStageInfo(
        val uid: String,
        var curUserInfo: UserStageInfo?,
        val lastUserInfo: UserStageInfo?
    ) {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
