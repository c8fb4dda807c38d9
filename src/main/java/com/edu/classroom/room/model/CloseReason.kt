/*
 * Lists why a room closed; RoomState.Closed carries one of these five values.
 */
package com.edu.classroom.room.model

import com.meituan.robust.ChangeQuickRedirect

enum class CloseReason {
    Normal,
    ForceClose,
    Fallback,
    KickOut,
    Illegal;

    companion object {

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
