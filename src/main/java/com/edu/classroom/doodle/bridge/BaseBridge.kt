package com.edu.classroom.doodle.bridge

import com.edu.classroom.doodle.data.DoodleSendManager
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.DoodleCallback
import com.edu.classroom.doodle.DoodleView

/**
 * Shared access to tool, identity, config, busy state and send session for the specialised
 * bridges.
 */
interface BaseBridge {
    fun getTool(): DoodleCallback?
    fun getUserId(): String
    fun getBoardId(): String
    fun trySetSending(isSending: Boolean)
    fun getConfig(): DoodleConfig
    fun isBusy(): Boolean
    fun getSession(): DoodleSendManager
    fun getView(): DoodleView
}
