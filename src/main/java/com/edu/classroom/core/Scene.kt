package com.edu.classroom.core

/**
 * The scene a classroom screen is opened for (live class or playback): the same values the room
 * components are built with.
 */
typealias Scene = ClassroomType
