/*
 * Both ids are Strings, and only these names tell them apart when they are injected.
 */
package com.edu.classroom.message.repo

/**
 * Names of the @Named values the message repositories are injected with.
 */
object MessageKey {
    const val NAMED_ROOM_ID = "roomId"
    const val NAMED_USER_ID = "userId"

}
