/*
 * Turns an RxJava error into an onLoad call with a null status. The value is cast to Throwable,
 * and onLoad may be null.
 */
package com.edu.classroom.courseware

import edu.drariza.page.InteractiveStatusInfo

import io.reactivex.functions.Consumer

internal class ErrorConsumer(
    private val onLoad: ((statusInfo: InteractiveStatusInfo?, error: Throwable?) -> Unit)?
) : Consumer<Any> {
    override fun accept(t: Any?) = handleError(t as Throwable)

  private fun handleError(e: Throwable) {
    onLoad?.invoke(null, e)
  }
}
