/*
 * Adapts a no-argument Kotlin lambda to RxJava's Action, calling it on run.
 */
package com.edu.classroom.base.rx

import io.reactivex.functions.Action

internal class Function0Action(private val action: () -> Unit) : Action {

    @Throws(Exception::class)
    override fun run() {
        action()
    }
}
