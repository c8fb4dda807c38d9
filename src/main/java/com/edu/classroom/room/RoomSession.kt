/*
 * Base class for a classroom session. It joins a room through RoomRepository and publishes the
 * resulting RoomInfo to LiveData and to registered listeners. It also passes enter, exit,
 * background and foreground events to every injected RoomLifecycle, alongside quality and
 * statistics reporting. Subclasses supply only the upload and role types used for statistics. The
 * injected fields must be set before any entry point runs, and exitRoom cancels the session's
 * coroutine scope.
 */
package com.edu.classroom.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.room.model.CloseReason
import com.edu.classroom.room.model.RoomState
import com.edu.classroom.room.repo.RoomRepository
import com.edu.classroom.room.statistics.RoomDataReporter
import com.edu.classroom.room.statistics.RoomQualityReporter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import edu.drariza.room.ClientType
import edu.drariza.room.RoomDataEventType
import edu.drariza.room.RoomDataRoleType
import edu.drariza.room.RoomDataUploadType
import edu.drariza.room.RoomInfo
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableEmpty
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class RoomSession(private val roomId: String, private val clientType: ClientType) : RoomSession2, CoroutineScope {
    /**
     * Delegates to the private MainScope, so coroutines launched on this session run on the main
     * dispatcher and are cancelled together by exitRoom.
     */
    override val coroutineContext: CoroutineContext
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 10014)
            if (result.isSupported) {
                return (result.result as CoroutineContext)
            }
            return scope.coroutineContext
        }

    private val scope = MainScope()

    private val roomInfoLiveData = MutableLiveData<RoomInfo>()
    override val roomInfo: LiveData<RoomInfo> = roomInfoLiveData
    /**
     * A mutable set: adding the same listener twice has no effect, and events reach listeners in
     * insertion order.
     */
    val listeners: MutableSet<RoomEventListener> = mutableSetOf()
    /**
     * leaveRequest reads this on exit; a Closed state whose reason is KickOut suppresses the
     * server leave request.
     */
    var status: RoomState = RoomState.Idle

    @Inject
    lateinit var repo: RoomRepository

    @Inject
    lateinit var reporter: RoomQualityReporter

    @Inject
    lateinit var roomLifecycleListener: Set<RoomLifecycle>

    @Inject
    lateinit var statisticsManager: RoomDataReporter

    abstract fun getUploadType(): RoomDataUploadType

    abstract fun getRoleType(): RoomDataRoleType

    override fun addListener(listener: RoomEventListener) {
        if (PatchProxy.proxy(arrayOf(listener), this, patchRedirect, false, 10013).isSupported) {
            return
        }
        listeners.add(listener)
    }

    override fun enterRoom(): Completable {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 10008)
        if (result.isSupported) {
            return result.result as Completable
        }
        ClassroomConfig.instance.appName = roomId

        // These reporting steps run when enterRoom is called, not when the returned Completable is
        // subscribed. A caller that never subscribes still starts reporting and logs an enter
        // event.
        reporter.startReporting()
        statisticsManager.setUploadType(getUploadType())
        statisticsManager.setRoleType(getRoleType())
        statisticsManager.reportEvent(RoomDataEventType.RoomDataEventTypeEnterRoom)
        return repo.enterRoom(roomId, clientType)
                .applySchedulers()
                .doOnSuccess(Consumer { provider ->
                    val roomInfo = provider.roomInfo
                    // The room info is stored before listeners are notified, so a listener that
                    // reads roomInfo sees the new value; LiveData.value may only be set on the
                    // main thread.
                    roomInfoLiveData.value = roomInfo
                    listeners.forEach {
                        it.onEvent(Result.success(roomInfo))
                    }
                })
                .doOnError(Consumer { exception ->
                    listeners.forEach {
                        // Listeners get the failure, but the error still flows on to the
                        // subscriber, and the lifecycle step below is skipped.
                        it.onEvent(Result.failure<RoomInfo>(exception))
                    }
                })
                .flatMapCompletable(Function { info ->
                    Completable.mergeDelayError(roomLifecycleListener.map {
                        it.enterRoom(info)
                    })
                })
    }

    override fun exitRoom(): Completable {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 10009)
        if (result.isSupported) {
            return result.result as Completable
        }
        reporter.stopReporting()
        statisticsManager.cancel()
        statisticsManager.reportEvent(RoomDataEventType.RoomDataEventTypeLeaveRoom)
        // This cancels the session's coroutine scope immediately, before the returned Completable
        // is even subscribed.
        cancel()
        // Lifecycle exits and the leave request run together. Listeners learn the combined outcome
        // through onError either way: a failure Result on error, and Result.success(Unit) on
        // completion.
        return Completable.mergeDelayError(roomLifecycleListener.map {
            it.exitRoom()
        }.plus(leaveRequest()))
                .doOnError(Consumer { t ->
                    listeners.forEach {
                        it.onError(Result.failure<Unit>(t))
                    }
                }).doOnComplete(Action {
                    listeners.forEach {
                        it.onError(Result.success(Unit))
                    }
                })
    }

    /**
     * Example: status Closed(KickOut) yields the already-completed CompletableEmpty, so no exit
     * request is sent. Closed with any other reason, or a non-Closed state such as Idle, calls
     * repo.exitRoom.
     */
    private fun leaveRequest(): Completable {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 10010)
        if (result.isSupported) {
            return result.result as Completable
        }
        // 如果当前是被踢出的状态，就不发送退出课堂的请求
        return when (status) {
            is RoomState.Closed -> {
                when ((status as RoomState.Closed).reason) {
                    CloseReason.KickOut -> {
                        CompletableEmpty.INSTANCE
                    }
                    else -> {
                        repo.exitRoom(roomId, clientType).applySchedulers()
                    }
                }
            }
            else -> {
                repo.exitRoom(roomId, clientType).applySchedulers()
            }
        }
    }

    override fun onEnterBackground() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 10011).isSupported) {
            return
        }
        RoomLogger.logEnterBackground()
        reporter.onEnterBackground()
        statisticsManager.onBackground()
        // Each lifecycle is notified after the logger and both reporters, in the set's iteration
        // order.
        roomLifecycleListener.forEach { it.onEnterBackground() }
    }

    override fun onEnterForeground() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 10012).isSupported) {
            return
        }
        RoomLogger.logEnterForeground()
        reporter.onEnterForeground()
        statisticsManager.onForeground()
        roomLifecycleListener.forEach { it.onEnterForeground() }
    }

    companion object {

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
