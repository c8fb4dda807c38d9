/*
 * Result callback for ClassroomSession fetches, receiving a nullable doodle list or a nullable
 * throwable.
 */
package com.edu.classroom.board.listener

import com.edu.classroom.doodle.model.DoodleEvent
import org.json.JSONException

interface DataCallback {
  @Throws(JSONException::class)
  fun onSuccess(doodles: ArrayList<DoodleEvent>?)

  fun onFailure(throwable: Throwable?)
}
