package com.edu.classroom.courseware.api.provider.keynote.lego

import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SubmitInteractiveEventResponse
import edu.drariza.page.UpdateInteractiveStatusResponse
import io.reactivex.Single

interface InteractiveEventHandler {
  val pageId: String

  /**
   * Both calls may return a null Single or emit a null response; callers must handle both cases.
   */
  fun submitEvent(interactId: String, event: InteractiveEvent)
      : Single<SubmitInteractiveEventResponse>?

  fun updateStatus(interactId: String, statusInfo: InteractiveStatusInfo)
      : Single<UpdateInteractiveStatusResponse>?

  fun queryStatus(interactId: String, bizType: String, count: Long, invoker: (InteractiveStatusInfo?, Throwable?) -> Unit)

  fun isEnabled(): Boolean
}
