package com.edu.classroom.vote.ui.buzzer

/**
 * Closed set of singleton buzzer states, so a when over them can be exhaustive.
 */
sealed class BuzzerState {
    object Idle : BuzzerState()
    object Answering : BuzzerState()
    object Locked : BuzzerState()
    object Answered : BuzzerState()
}
