/*
 * Passes a network response's status to onLoad with a null error. A null response gives a null
 * status, and a null onLoad makes the call do nothing.
 */
package com.edu.classroom.courseware

import edu.drariza.page.GetInteractiveStatusResponse
import edu.drariza.page.InteractiveStatusInfo

import io.reactivex.functions.Consumer

internal class StatusResponseConsumer(
    private val onLoad: ((statusInfo: InteractiveStatusInfo?, error: Throwable?) -> Unit)?
) : Consumer<Any> {
    override fun accept(t: Any?) = handleResponse(t as GetInteractiveStatusResponse?)

  private fun handleResponse(response: GetInteractiveStatusResponse?) {
    onLoad?.invoke(response?.status, null)
  }
}
