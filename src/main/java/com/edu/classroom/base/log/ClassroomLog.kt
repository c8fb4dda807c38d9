package com.edu.classroom.base.log

/**
 * 教室日志
 */
object ClassroomLog : BaseLogger("classroom")
