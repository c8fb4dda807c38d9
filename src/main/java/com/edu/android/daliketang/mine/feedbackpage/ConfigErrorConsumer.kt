/*
 * Handles config request errors: it prints the stack trace, ignores null and updates no LiveData.
 */
package com.edu.android.daliketang.mine.feedbackpage

import io.reactivex.functions.Consumer

object ConfigErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable?) {
        handleConfigError(it)
    }

    private fun handleConfigError(it: Throwable?) {
        it?.printStackTrace()
    }
}
