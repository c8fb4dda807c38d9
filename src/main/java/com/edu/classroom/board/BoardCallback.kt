/*
 * Board contract on top of RoomLifecycle: it takes an exposure observer, an optional view factory,
 * and a color string.
 */
package com.edu.classroom.board

import com.edu.classroom.board.listener.ViewFactory
import com.edu.classroom.room.RoomLifecycle

interface BoardCallback : RoomLifecycle {
    fun initObserver(viewObserver: ViewExposureListener, viewFactory: ViewFactory?)
    fun setColor(color: String)
}
