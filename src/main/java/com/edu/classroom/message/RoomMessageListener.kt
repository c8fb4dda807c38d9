/*
 * Room lifecycle participant that also exposes a message bus.
 */
package com.edu.classroom.message

import com.edu.classroom.room.RoomLifecycle

interface RoomMessageListener : RoomLifecycle {
    fun getBus(): MessageBus
}
