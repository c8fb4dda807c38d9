package com.edu.classroom.vote.ui.buzzer

/**
 * Sealed, so a `when` over these four objects can be exhaustive.
 */
sealed class BuzzerState2 {

  object HiddenState : BuzzerState2()

  object ActiveState : BuzzerState2()

  object IdleState : BuzzerState2()

  object ShownState : BuzzerState2()
}
