/*
 * Declares the state every doodle bridge shares: the user and board ids, the config, the pen view,
 * the send manager, the tool callback, and the busy and sending flags.
 */
package com.edu.classroom.doodle.bridge

import com.edu.classroom.doodle.data.DoodleSendManager
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.DoodleCallback
import com.edu.classroom.doodle.DoodleView

interface BaseBridge {
    val toolInfo: DoodleCallback?
    val userId: String
    val boardId: String
    fun trySetSending(isSending: Boolean)
    val config: DoodleConfig
    fun isBusy(): Boolean
    val session: DoodleSendManager
    val penSettings: DoodleView
}
