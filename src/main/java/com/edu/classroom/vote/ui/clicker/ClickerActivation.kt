/*
 * Four singleton cases, each naming one activation state of a clicker.
 */
package com.edu.classroom.vote.ui.clicker

sealed class ClickerActivation {
    object Pressed : ClickerActivation()
    object Hovered : ClickerActivation()
    object Inactive : ClickerActivation()
    object Released : ClickerActivation()
}
