/*
 * Shared base for student classroom view models: construction starts the subclass's room entry,
 * mirrors page data and wires two message-bus topics into LiveData. The "fsm" topic drives
 * roomStatus and stamps roomEnterTime, and "kick_out" sets kickedOut only for this device and
 * user. onCleared reads roomEnterTime to decide whether to exit the room, and kickedOut picks how
 * that exit is issued. Background and foreground changes reach the room session while this object
 * observes a lifecycle.
 */
package com.edu.classroom.teach.viewmodel

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.rx.subscribe
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.im.api.ImManager
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.page.api.PageDataProvider
import com.edu.classroom.room.RoomSession2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.Fsm
import edu.drariza.page.PageData
import edu.drariza.room.KickOutInfo
import edu.drariza.room.RoomInfo
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * 学生端 ViewModel 基类
 */
abstract class StudentBaseRoomViewModel(
    val roomManager: RoomSession2,
    private val imManager: ImManager,
    private val pageManager: PageDataProvider,
    private val messageDispatcher: MessageBus,
) : DisposableViewModel(), LifecycleObserver {

    /**
     * Each mutable backing field stays public so subclasses can write to it, while the paired
     * LiveData is the read-only view for observers.
     */
    val loadingData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingData

    val errorData = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = errorData

    val roomStatusData = MutableLiveData<Fsm.RoomStatus>()
    val roomStatus: LiveData<Fsm.RoomStatus> = roomStatusData

    val onlineCount: LiveData<Int> = imManager.banStatus

    val mutablePageData = MutableLiveData<PageData>()
    val pageData: LiveData<PageData> = mutablePageData

    val roomInfo: LiveData<RoomInfo> = roomManager.roomInfo

    val kickedOut = MutableLiveData<Boolean>()

    /**
     * Zero means no entry has been recorded. A subclass's entry success handler or any "fsm"
     * message sets it to SystemClock.uptimeMillis().
     */
    var roomEnterTime = 0L

    init {
        // enterRoom is overridable and is called here, inside the base constructor, so it executes
        // before the subclass's own property initializers and init blocks.
        enterRoom()
        observePageData()
        messageDispatcher.subscribe("fsm", object : MessageObserver<Fsm> {
            override fun onMessage(message: Fsm?) {
                if (PatchProxy.proxy(
                        arrayOf(message),
                        this,
                        changeQuickRedirect,
                        false,
                        12376
                    ).isSupported
                ) {
                    return
                }
                // A null message is dropped, so roomStatus keeps its last value.
                message ?: return
                // Any fsm message counts as entry, so onCleared will exit the room even if the
                // subclass's entry callback never fired.
                roomEnterTime = SystemClock.uptimeMillis()
                roomStatusData.value = message.room_status
            }

        })
        messageDispatcher.subscribe("kick_out", object : MessageObserver<KickOutInfo> {
            override fun onMessage(message: KickOutInfo?) {
                if (PatchProxy.proxy(
                        arrayOf(message),
                        this,
                        changeQuickRedirect,
                        false,
                        12377
                    ).isSupported
                ) {
                    return
                }
                message ?: return
                val classroomConfig = ClassroomConfig.obtain()
                val deviceId = classroomConfig.appProperty.deviceId.invoke()
                val userId = classroomConfig.accountInfo.userId.invoke()
                // Both ids must match: a kick-out for the same user on another device, or for
                // another user on this device, leaves kickedOut unchanged.
                if (message.device_id == deviceId && message.user_id == userId) {
                    kickedOut.value = true
                }
            }

        })
    }

    abstract fun enterRoom()

    private fun observePageData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12367).isSupported) {
            return
        }
        pageManager.getPageData().subscribe(compositeDisposable) {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 12378).isSupported) {
                return@subscribe
            }
            // Setting a value notifies observers even when it is equal to the current one, so
            // equal pages are filtered out. The same PageData emitted twice reaches observers
            // once.
            if (it != mutablePageData.value) {
                mutablePageData.value = it
            }
        }
    }


    override fun onCleared() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12368).isSupported) {
            return
        }
        super.onCleared()
        // The room is exited only if entry was recorded. After a kick-out, exitRoom's result is
        // not subscribed. Otherwise it is subscribed with handlers that discard both completion
        // and errors.
        if (roomEnterTime > 0) {
            if (kickedOut.value == true) {
                roomManager.exitRoom()
            } else {
                roomManager.exitRoom().subscribe(EmptyAction, ErrorIgnoringConsumer)
            }
        }
    }

    /**
     * Empty completion and error handlers let the exit subscription run while ignoring its
     * outcome.
     */
    private object EmptyAction : Action {
        override fun run() {

        }
    }

    private object ErrorIgnoringConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {

        }
    }

    /**
     * Fires only while this object is added as an observer of a Lifecycle. ON_STOP and ON_START
     * map onto the session's background and foreground calls.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12370).isSupported) {
            return
        }
        roomManager.onEnterBackground()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 12371).isSupported) {
            return
        }
        roomManager.onEnterForeground()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
