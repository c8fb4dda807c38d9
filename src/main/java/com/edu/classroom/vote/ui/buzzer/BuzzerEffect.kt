/*
 * Three payload-free side effects that a buzzer state transition can carry.
 */
package com.edu.classroom.vote.ui.buzzer

sealed class BuzzerEffect {
    object Reset : BuzzerEffect()
    object Submit : BuzzerEffect()
    object Lock : BuzzerEffect()
}
