/*
 * Playback student view model: entering the room starts the synced video player and logs
 * sdkclass_enter_playback. Clearing logs how long the user stayed, pauses the player and then
 * hands over to the base exit logic. It also acts as a CoroutineScope backed by a MainScope.
 * enterTime (wall clock) feeds the stay-time event, while roomEnterTime (uptime) feeds the base's
 * decision to exit.
 */
package com.edu.classroom.teach.viewmodel

import android.os.SystemClock
import androidx.core.os.bundleOf
import com.edu.classroom.base.config2.EventSink
import com.edu.classroom.base.rx.subscribe
import com.edu.classroom.im.api.ImManager
import com.edu.classroom.message.MessageBus
import com.edu.classroom.page.api.PageDataProvider
import com.edu.classroom.playback.SyncVideoManager
import com.edu.classroom.playback.control.StimulateListener
import com.edu.classroom.room.RoomSession2
import com.edu.classroom.user.api.UserStateController
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class StudentPlaybackViewModel @Inject constructor(
    roomManager: RoomSession2,
    imManager: ImManager,
    pageManager: PageDataProvider,
    messageDispatcher: MessageBus,
    private val appLog: EventSink,
    @Named private val source: String,
    private val playerHandler: StimulateListener,
    userInfoManager: UserStateController,
) : StudentBaseRoomViewModel(roomManager, imManager, pageManager, messageDispatcher), CoroutineScope {

    /**
     * Field-injected, so reading it before injection throws UninitializedPropertyAccessException.
     * Both the entry success handler and onCleared read it.
     */
    @Inject
    lateinit var player: SyncVideoManager

    @Inject
    lateinit var userInfoManager: UserStateController

    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so coroutines launched through this
     * scope run on the main thread, and one child's failure does not cancel the others.
     */
    private val scope = MainScope()

    // the constructor parameter, not the injected property
    private val userInfo: UserStateController = userInfoManager

    private var enterTime = 0L
    override fun enterRoom() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12393).isSupported) {
            return
        }
        // Wall-clock start that onCleared uses for stay_time. It is set before the entry stream is
        // subscribed.
        enterTime = System.currentTimeMillis()
        roomManager.enterRoom().doOnSubscribe {
            if (PatchProxy.proxy(
                    arrayOf(it),
                    this,
                    changeQuickRedirect,
                    false,
                    12396
                ).isSupported
            ) {
                return@doOnSubscribe
            }
            loadingData.value = true
        }.doFinally {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12397).isSupported) {
                return@doFinally
            }
            loadingData.value = false
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(compositeDisposable, {
                if (PatchProxy.proxy(
                        arrayOf(),
                        this,
                        changeQuickRedirect,
                        false,
                        12398
                    ).isSupported
                ) {
                    return@subscribe
                }
                roomEnterTime = SystemClock.uptimeMillis()
                // Playback starts only after entry succeeds, so a failed entry never calls play.
                player.play()
                appLog.onEvent(
                    "sdkclass_enter_playback",
                    bundleOf("enter_from" to source, "result" to "success")
                )
            }, {
                if (PatchProxy.proxy(
                        arrayOf(it),
                        this,
                        changeQuickRedirect,
                        false,
                        12399
                    ).isSupported
                ) {
                    return@subscribe
                }
                errorData.value = it
                appLog.onEvent(
                    "sdkclass_enter_playback",
                    bundleOf("enter_from" to source, "result" to "fail")
                )
            })
    }

    override val coroutineContext: CoroutineContext
        get() {
            // A supported redirect result replaces the context outright. Otherwise the MainScope
            // context is returned.
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12395)
            if (result.isSupported) {
                return result.result as CoroutineContext
            }
            return scope.coroutineContext
        }

    override fun onCleared() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12394).isSupported) {
            return
        }
        // For example, enterTime 1000 and a current time of 61000 give a stay_time of 60000 ms.
        val stayTime = System.currentTimeMillis() - enterTime
        appLog.onEvent("sdkclass_exit_playback", bundleOf("stay_time" to stayTime))
        // The player is paused before super.onCleared, which may then exit the room.
        player.pause()
        super.onCleared()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
