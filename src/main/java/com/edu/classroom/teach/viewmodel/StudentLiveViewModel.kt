/*
 * Live-class student view model that implements room entry and adds dark-status and buzzer-count
 * streams on top of the base. enterRoom drives loading through the subscribe and finally hooks,
 * and records roomEnterTime on success for the base's exit logic. It reports the outcome as an
 * sdkclass_enter_class event tagged with source. Because the base constructor calls enterRoom,
 * entry starts before this class's init block starts observeBuzzerCount.
 */
package com.edu.classroom.teach.viewmodel

import android.annotation.SuppressLint
import android.os.SystemClock
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config2.EventSink
import com.edu.classroom.base.rx.subscribe
import com.edu.classroom.buzzer.control.BuzzerManager
import com.edu.classroom.im.api.ImManager
import com.edu.classroom.message.MessageBus
import com.edu.classroom.page.api.PageDataProvider
import com.edu.classroom.room.RoomSession2
import com.edu.classroom.tools.dark.state.DarkStatusSource
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.user.UserDarkStatus
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject
import javax.inject.Named

/**
 * 直播学生端 ViewModel
 */
open class StudentLiveViewModel @Inject constructor(
    roomManager: RoomSession2,
    imManager: ImManager,
    pageManager: PageDataProvider,
    darkManager: DarkStatusSource,
    private val buzzerManager: BuzzerManager,
    private val appLog: EventSink,
    @Named private val source: String,
    messageDispatcher: MessageBus,
) : StudentBaseRoomViewModel(roomManager, imManager, pageManager, messageDispatcher) {

    /**
     * Fetched once at construction, so observeDarkStatus hands out this same instance on every
     * call.
     */
    private val darkStatus: LiveData<UserDarkStatus> = darkManager.getDarkStatus()

    fun observeDarkStatus(): LiveData<UserDarkStatus> {
        return darkStatus
    }

    private val buzzerCountData = MutableLiveData<Int>()
    val buzzerCount: LiveData<Int> = buzzerCountData

    init {
        observeBuzzerCount()
    }

    override fun enterRoom() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12379).isSupported) {
            return
        }
        // doOnSubscribe sets loading to true as soon as entry begins. doFinally clears it after
        // success, error or disposal, so the flag does not stay on once the stream ends.
        roomManager.enterRoom().doOnSubscribe {
            if (PatchProxy.proxy(
                    arrayOf(it),
                    this,
                    changeQuickRedirect,
                    false,
                    12382
                ).isSupported
            ) {
                return@doOnSubscribe
            }
            loadingData.value = true
        }.doFinally {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12383).isSupported) {
                return@doFinally
            }
            loadingData.value = false
        }.subscribe(compositeDisposable, {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12384).isSupported) {
                return@subscribe
            }
            // A nonzero roomEnterTime is what makes the base's onCleared exit the room.
            roomEnterTime = SystemClock.uptimeMillis()
            appLog.onEvent(
                "sdkclass_enter_class", bundleOf(
                    "enter_from" to source,
                    "result" to "success"
                )
            )
        }, {
            if (PatchProxy.proxy(
                    arrayOf(it),
                    this,
                    changeQuickRedirect,
                    false,
                    12385
                ).isSupported
            ) {
                return@subscribe
            }
            // The error is exposed before logging. The fail event carries the same enter_from as
            // the success one, e.g. {enter_from=source, result=fail}.
            errorData.value = it
            appLog.onEvent(
                "sdkclass_enter_class", bundleOf(
                    "enter_from" to source,
                    "result" to "fail"
                )
            )
        })
    }

    @SuppressLint("CheckResult")
    fun observeBuzzerCount() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12380).isSupported) {
            return
        }
        // The returned Disposable is not stored, which is what the suppressed CheckResult lint
        // would flag, so this subscription is not added to compositeDisposable. Errors and
        // completion fall into the empty handlers below, and each emitted count replaces
        // buzzerCount.
        buzzerManager.buzzerInterceptPublisher.subscribe(
            {
                if (PatchProxy.proxy(
                        arrayOf(it),
                        this,
                        changeQuickRedirect,
                        false,
                        12381
                    ).isSupported
                ) {
                    return@subscribe
                }
                buzzerCountData.value = it
            },
            ErrorIgnoringConsumer,
            EmptyAction)
    }

    /**
     * Local copies of the no-op handlers, needed because the base class's ones are private.
     */
    private object EmptyAction : Action {
        override fun run() {

        }
    }

    private object ErrorIgnoringConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {

        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
