/*
 * Adds to BaseBridge the two outputs that DoodleDataController uses to deliver decoded actions and
 * board ids.
 */
package com.edu.classroom.doodle.bridge

import com.edu.classroom.doodle.model.actions.DoodleAction

interface DataBridge : BaseBridge {
    fun sendDoodleData(doodleId: String, actions: List<DoodleAction>, isMine: Boolean, fromLocal: Boolean, force: Boolean)
    fun sendBoardId(id: String)
}
