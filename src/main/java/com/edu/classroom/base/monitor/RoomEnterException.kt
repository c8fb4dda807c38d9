/*
 * Carries the numeric failure code that EnterRoomErrorHandler reports as the enter-room result.
 */
package com.edu.classroom.base.monitor

class RoomEnterException(val code: Int): Exception()
