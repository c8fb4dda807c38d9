/*
 * Lets Room store a message type as its wire string and read it back.
 */
package com.edu.classroom.playback.message

import androidx.room.TypeConverter

class MessageTypeConverts {

  @TypeConverter
  fun fromMessageTypeToString(type: MessageType): String {
    return type.value
  }

  @TypeConverter
  fun fromStringToMessageType(value: String): MessageType {
    // A string that matches no type reads back as STATUS, so bad stored data does not throw an
    // error.
    return when (value) {
      MessageType.BOARD.value -> MessageType.BOARD
      MessageType.IM.value -> MessageType.IM
      MessageType.STATUS.value -> MessageType.STATUS
      MessageType.MEDIA.value -> MessageType.MEDIA
      MessageType.SIGN.value -> MessageType.SIGN
      else -> MessageType.STATUS
    }
  }
}
