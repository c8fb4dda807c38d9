/*
 * Holds the tips text and extra string that RoomState.Closed may carry.
 */
package com.edu.classroom.room.model

import com.meituan.robust.ChangeQuickRedirect

data class CloseInfo(val tips: String, val extra: String) {
    companion object {

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
