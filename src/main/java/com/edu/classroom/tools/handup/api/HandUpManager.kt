/*
 * One query: callers read isEnabled to decide whether hand-raising applies.
 */
package com.edu.classroom.tools.handup.api

/**
 * Whether the student may raise a hand in this room; the room's setting picks the enabled or the
 * disabled implementation.
 */
interface HandUpManager {
    fun isEnabled(): Boolean
}
