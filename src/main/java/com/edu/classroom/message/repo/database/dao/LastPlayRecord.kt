/*
 * Partial MessageBatch row used by updateLastPlay. Its field names follow the table's column
 * names.
 */
package com.edu.classroom.message.repo.database.dao

data class LastPlayRecord(
  val room_id: String,
  val user_id: String,
  val last_play_position: Int
)
