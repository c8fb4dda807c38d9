/*
 * Common room-info contract, implemented by LiveRoomInfo and PlaybackRoomInfo.
 */
package com.edu.classroom.room.model

import edu.drariza.room.RoomInfo

interface RoomInfoProvider {

    val roomInfo: RoomInfo
}
