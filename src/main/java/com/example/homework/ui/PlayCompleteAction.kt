/*
 * A no-argument Unit action that the audio view posts after each progress refresh.
 */
package com.example.homework.ui

object PlayCompleteAction : Function0<Unit> {
    override fun invoke() {

    }
}
