/*
 * Declares the courseware contract: page changes come out as two Rx streams of Page, the current
 * keynote page as nullable LiveData, and interactive events and statuses go out as Singles;
 * listeners can be added and removed.
 */
package com.edu.classroom.courseware.api

import androidx.lifecycle.LiveData
import com.edu.classroom.courseware.api.events.CoursewareEventListener
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.Page
import edu.drariza.page.SubmitInteractiveEventResponse
import edu.drariza.page.UpdateInteractiveStatusResponse
import io.reactivex.Observable
import io.reactivex.Single

interface CoursewareApi2 {

    val pageUpdates: Observable<Page>

    val pageEvents: Observable<Page>

    val keynotePage: LiveData<KeynotePage?>

    /**
     * Both send methods return a nullable Single, so a caller has to handle null as well as the
     * Single's error.
     */
    fun submitInteractiveEvent(coursewareId: String, event: InteractiveEvent): Single<SubmitInteractiveEventResponse>?

    fun updateInteractiveStatus(coursewareId: String, status: InteractiveStatusInfo): Single<UpdateInteractiveStatusResponse>?

    fun start()

    fun clear()

    fun addListener(listener: CoursewareEventListener)

    fun removeListener(listener: CoursewareEventListener)

    fun fetchInteractiveStatus(coursewareId: String, pageId: String, seqId: Long, callback: (InteractiveStatusInfo?, Throwable?) -> Unit)

    fun stop()

}
