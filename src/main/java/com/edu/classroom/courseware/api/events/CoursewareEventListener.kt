/*
 * Callback through which the courseware module reports outward events, each tagged with an
 * EventType.
 */
package com.edu.classroom.courseware.api.events

/**
 * 课件模块对外事件监听
 */
interface CoursewareEventListener {
    fun onEvent(type: EventType, msg: Any)
}
