/*
 * Declares one shared logger object built on BaseLogger with the name "dark".
 */
package com.edu.classroom.teach.component.blackroom

import com.edu.classroom.base.log.BaseLogger

object DarkBlackRoomLogger : BaseLogger("dark")
