/*
 * One shared BaseLogger instance for board code, constructed with "board".
 */
package com.edu.classroom.board

import com.edu.classroom.base.log.BaseLogger

object BoardLogger : BaseLogger("board")
