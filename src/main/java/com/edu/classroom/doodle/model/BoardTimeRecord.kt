package com.edu.classroom.doodle.model

/**
 * When a board was last switched to; the least recent board is dropped first when too many
 * packets are held.
 */
class BoardTimeRecord(val boardId: String, var time: Long)
