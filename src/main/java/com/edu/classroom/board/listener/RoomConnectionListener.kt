/*
 * A DoodleController that is also told when a room connects, receiving the session, logger and
 * optional channel and factory.
 */
package com.edu.classroom.board.listener

import com.edu.classroom.doodle.view.DoodleInfo
import com.edu.classroom.board.log.DoodleLogger

interface RoomConnectionListener : DoodleController {
    fun onConnected(info: DoodleInfo, repository: ClassroomSession, eventProvider: DoodleLogger,channel: MessageChannel?, factory: ViewFactory?)
}
