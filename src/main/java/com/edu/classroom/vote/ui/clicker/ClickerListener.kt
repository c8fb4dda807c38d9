/*
 * Callback contract that reports press, release, cancel and clear events, each with the affected
 * ClickerPresenter.
 */
package com.edu.classroom.vote.ui.clicker

interface ClickerListener {
    fun onPressed(option: ClickerPresenter)
    fun onReleased(option: ClickerPresenter)
    fun onCancelled(option: ClickerPresenter)
    fun onCleared(option: ClickerPresenter)
}
