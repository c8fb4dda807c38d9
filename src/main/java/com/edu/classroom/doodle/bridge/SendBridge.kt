/*
 * Extends BaseBridge with sending pending actions and generating a packet id for each doodle.
 */
package com.edu.classroom.doodle.bridge

import com.edu.classroom.doodle.model.actions.DoodleAction

interface SendBridge : BaseBridge {
    fun sendPendingActions(actions: List<DoodleAction>)
    fun generatePacketId(doodleId: String, commit: Boolean): Int
}
