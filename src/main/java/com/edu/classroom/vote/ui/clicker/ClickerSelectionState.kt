/*
 * Four singleton selection states; a when over them can be exhaustive without an else branch.
 */
package com.edu.classroom.vote.ui.clicker

sealed class ClickerSelectionState {
    object Cleared : ClickerSelectionState()
    object Active : ClickerSelectionState()
    object Locked : ClickerSelectionState()
    object Disabled : ClickerSelectionState()
}
