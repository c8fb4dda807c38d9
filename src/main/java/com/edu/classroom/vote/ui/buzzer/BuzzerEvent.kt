/*
 * Four buzzer stages, each a single object, so events compare by identity and carry no data.
 */
package com.edu.classroom.vote.ui.buzzer

/**
 * Closed set of singleton buzzer events, so a when over them can be exhaustive.
 */
sealed class BuzzerEvent {
    object Idle : BuzzerEvent()
    object Answering : BuzzerEvent()
    object Locked : BuzzerEvent()
    object Answered : BuzzerEvent()
}
