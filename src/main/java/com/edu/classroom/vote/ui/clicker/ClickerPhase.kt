/*
 * Closed set of four singleton phases: Ready, Finished, Idle and Running.
 */
package com.edu.classroom.vote.ui.clicker

sealed class ClickerPhase {
    object Ready : ClickerPhase()
    object Finished : ClickerPhase()
    object Idle : ClickerPhase()
    object Running : ClickerPhase()
}
