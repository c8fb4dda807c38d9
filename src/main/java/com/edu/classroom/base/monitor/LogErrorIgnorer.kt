/*
 * Swallows any error from the enter-room log stream without reporting it.
 */
package com.edu.classroom.base.monitor

import io.reactivex.functions.Consumer

internal object LogErrorIgnorer : Consumer<Throwable> {
    override fun accept(e: Throwable?) {}
}
