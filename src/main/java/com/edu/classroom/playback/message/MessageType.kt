/*
 * Lists the message kinds. Each one has a wire string that Gson uses for JSON and the Room
 * converter uses for storage.
 */
package com.edu.classroom.playback.message

import com.google.gson.annotations.SerializedName

enum class MessageType(val value: String) {
  @SerializedName("fsm")
  STATUS("fsm"),
  @SerializedName("board")
  BOARD("board"),
  @SerializedName("chat")
  IM("chat"),
  @SerializedName("sign")
  SIGN("sign"),
  @SerializedName("media")
  MEDIA("media")
}
