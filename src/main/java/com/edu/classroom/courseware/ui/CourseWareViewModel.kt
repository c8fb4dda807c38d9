/*
 * Bridges the courseware API to the UI. It exposes the manager's keynote page as LiveData, plus an
 * InteractiveEventHandler that forwards interactive status queries, event submissions and status
 * updates to the same manager. The manager is cleared on construction, started by reset (which the
 * fragment's loadKeynote calls before each load) and stopped in onCleared when the view model is
 * discarded. Whether submissions and updates are forwarded depends on the injected scene.
 */
package com.edu.classroom.courseware.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.Transformations
import com.edu.classroom.core.ClassroomType
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.lego.InteractiveEventHandler
import com.edu.classroom.courseware.api.CoursewareApi2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SubmitInteractiveEventResponse
import edu.drariza.page.UpdateInteractiveStatusResponse
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

class CourseWareViewModel @Inject constructor(
    @Named("roomId") val roomId: String,
    val scene: ClassroomType,
    val coursewareManager: CoursewareApi2,
) : ViewModel() {

    fun reset() {
        if (PatchProxy.proxy(arrayOf(), this, redirect, false, 7316).isSupported) {
            return
        }
        coursewareManager.start()
    }

    override fun onCleared() {
        if (PatchProxy.proxy(arrayOf(), this, redirect, false, 7317).isSupported) {
            return
        }
        super.onCleared()
        coursewareManager.stop()
    }

    /**
     * distinctUntilChanged emits only when the new page differs from the last by equals, so
     * observers are not notified again for a repeated identical page.
     */
    val keynotePage: LiveData<KeynotePage?> =
        Transformations.distinctUntilChanged(coursewareManager.keynotePage)

    /**
     * Its roomId is the injected room id, and isEnabled is true only in the Playback scene; both
     * can be overridden by PatchProxy.
     */
    val interactor = object : InteractiveEventHandler {
        override val roomId: String
            get() {
                val result = PatchProxy.proxy(
                    arrayOf(),
                    this,
                    redirect,
                    false,
                    7318
                )
                return if (result.isSupported) {
                    result.result as String
                } else {
                    this@CourseWareViewModel.roomId
                }
            }

        override fun isEnabled(): Boolean {
                val result = PatchProxy.proxy(
                    arrayOf(),
                    this,
                    redirect,
                    false,
                    7319
                )
                return if (result.isSupported) {
                    result.result as Boolean
                } else {
                    scene == ClassroomType.Playback
                }
            }

        override fun queryStatus(
            courseId: String,
            pageId: String,
            seqId: Long,
            onLoad: (status: InteractiveStatusInfo?, throwable: Throwable?) -> Unit
        ) {
            if (PatchProxy.proxy(
                    arrayOf(
                        courseId,
                        pageId,
                        seqId,
                        onLoad
                    ),
                    this,
                    redirect,
                    false,
                    7320
                ).isSupported
            ) {
                return
            }
            // Status queries are forwarded in every scene, with the result delivered
            // asynchronously through onLoad.
            coursewareManager.fetchInteractiveStatus(courseId, pageId, seqId, onLoad)
        }

        override fun submitEvent(
            courseId: String,
            event: InteractiveEvent
        ): Single<SubmitInteractiveEventResponse>? {
            val result = PatchProxy.proxy(
                arrayOf<Any>(courseId, event),
                this,
                redirect,
                false,
                7321
            )
            // Forwards only when isEnabled() is false, meaning any scene other than Playback. For
            // example, with scene Playback, isEnabled is true, nothing is sent and the caller gets
            // null.
            return if (result.isSupported) {
                result.result as Single<SubmitInteractiveEventResponse>?
            } else if (!isEnabled()) {
                coursewareManager.submitInteractiveEvent(courseId, event)
            } else {
                null
            }
        }

        override fun updateStatus(
            courseId: String,
            status: InteractiveStatusInfo
        ): Single<UpdateInteractiveStatusResponse>? {
            val result = PatchProxy.proxy(
                arrayOf<Any>(courseId, status),
                this,
                redirect,
                false,
                7322
            )
            // Same gate as submitEvent: status updates reach the manager only outside the Playback
            // scene, and Playback returns null.
            return if (result.isSupported) {
                result.result as Single<UpdateInteractiveStatusResponse>?
            } else if (!isEnabled()) {
                coursewareManager.updateInteractiveStatus(courseId, status)
            } else {
                null
            }
        }
    }

    /**
     * Runs after the property initializers above, so keynotePage is already bound to the manager's
     * LiveData when clear is called.
     */
    init {
        coursewareManager.clear()
    }

    companion object {

        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }
}
