/*
 * Logger tagged "dark" whose debug helper writes at info level.
 */
package com.edu.classroom.tools.dark.log

import com.edu.classroom.base.log.BaseLogger

object DarkLogger : BaseLogger("dark") {

    /**
     * 暗房Debug log打印
     */
    fun logDebug(msg: String) {
        info(msg)
    }
}
