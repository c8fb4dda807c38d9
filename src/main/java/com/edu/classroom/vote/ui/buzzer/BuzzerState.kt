/*
 * Four singleton buzzer states; the sealed base lets a when over them be exhaustive.
 */
package com.edu.classroom.vote.ui.buzzer

sealed class BuzzerState {

  object HiddenState : BuzzerState()

  object ActiveState : BuzzerState()

  object IdleState : BuzzerState()

  object ShownState : BuzzerState()
}
