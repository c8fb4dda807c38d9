/*
 * An immutable record of room id, user id and label, built by a Builder whose setters return the
 * builder for chaining. Any field not set stays an empty string, so build() on a fresh builder
 * gives all-empty values.
 */
package com.edu.classroom.doodle.view

/**
 * Who draws on the board: the room, the local user and the name shown next to the user's strokes.
 */
class DoodleInfo private constructor(builder: Builder) {
    val roomId: String = builder.roomId
    val userId: String = builder.userId
    val label: String = builder.label

    class Builder {
        internal var roomId: String = ""
        internal var userId: String = ""
        internal var label: String = ""

        fun setRoomId(roomId: String): Builder = apply { this.roomId = roomId }

        fun setUserId(userId: String): Builder = apply { this.userId = userId }

        fun setLabel(label: String): Builder = apply { this.label = label }

        fun build(): DoodleInfo = DoodleInfo(this)
    }
}
