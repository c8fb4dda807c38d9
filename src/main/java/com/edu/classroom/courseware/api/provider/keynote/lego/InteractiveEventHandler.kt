/*
 * Contract for sending interactive courseware events and status for a room. Submit and update
 * return nullable Singles, queryStatus reports through a callback with a nullable status and a
 * nullable error, and isEnabled shows whether the handler is in use.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SubmitInteractiveEventResponse
import edu.drariza.page.UpdateInteractiveStatusResponse
import io.reactivex.Single

interface InteractiveEventHandler {
  val roomId: String

  fun submitEvent(coursewareId: String, event: InteractiveEvent)
      : Single<SubmitInteractiveEventResponse>?

  fun updateStatus(coursewareId: String, statusInfo: InteractiveStatusInfo)
      : Single<UpdateInteractiveStatusResponse>?

  fun queryStatus(coursewareId: String, pageId: String, seqId: Long, onLoad: (InteractiveStatusInfo?, Throwable?) -> Unit)

  fun isEnabled(): Boolean
}
