/*
 * Three categories that tag every message passed to CoursewareEventListener.onEvent.
 */
package com.edu.classroom.courseware.api.events

enum class EventType {
    EVENT,
    STATUS,
    AUTHORITY
}
