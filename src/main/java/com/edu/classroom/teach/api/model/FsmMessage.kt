/*
 * Immutable value pair; as a data class, two messages are equal when state and payload match field
 * by field.
 */
package com.edu.classroom.teach.api.model

/**
 * One follow-read state of the room's fsm: state 1 cancels the follow, state 2 begins it with the
 * payload's follow id and text.
 */
data class FsmMessage(
    val state: Int,
    val payload: Payload
) {
    data class Payload(
        val followId: String,
        val text: String
    )
}
