/*
 * Declares show, hide and reset hooks for a buzzer component.
 */
package com.edu.classroom.vote.ui.buzzer

interface BuzzerListener {

  fun show()

  fun hide()

  fun reset()
}
