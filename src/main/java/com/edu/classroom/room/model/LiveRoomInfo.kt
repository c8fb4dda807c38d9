/*
 * Bundles a live room's base RoomInfo with its channel, RTC and Fsm settings; the dual-stream and
 * stream-resolution configs may be null.
 */
package com.edu.classroom.room.model

import com.meituan.robust.ChangeQuickRedirect
import edu.drariza.common.Fsm
import edu.drariza.room.ChannelConfig
import edu.drariza.room.DualStreamConfig
import edu.drariza.room.RoomInfo
import edu.drariza.room.RtcConfig
import edu.drariza.room.StreamResolutionConfig

/**
 * Exposes roomInfo through RoomInfoProvider, so RoomLifecycle.enterRoom can take it.
 */
data class LiveRoomInfo(override val roomInfo: RoomInfo,
                        val channelConfig: ChannelConfig,
                        val rtcConfig: RtcConfig,
                        val fsm: Fsm,
                        val dualStreamConfig: DualStreamConfig?,
                        val streamConfig: StreamResolutionConfig?) : RoomInfoProvider {
    companion object {

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
