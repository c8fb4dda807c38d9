package com.edu.classroom.quiz

/**
 * Names shared by the quiz builders' injection points.
 */
object Constant {
    /** The room id binding, the same one the other classroom parts name "roomId". */
    const val EXTRA_ROOM_ID = "roomId"
}
