/*
 * Ties a playback listener to the room lifecycle. Entering the room registers the listener with
 * the injected StimulateListener, and exiting unregisters it and dismisses the Dismissable. While
 * registered, the listener wipes the pending-message cache, the last update time and the current
 * room id whenever playback pauses or starts playing. Coroutines launched through this class run
 * in a MainScope.
 */
package com.edu.equipment

import com.edu.classroom.Dismissable
import com.edu.classroom.RoomLifecycleAware
import com.edu.classroom.TextureViewPublisher
import com.edu.classroom.message.MessageBus
import com.edu.classroom.playback.PlayerListenerAdapter
import com.edu.classroom.playback.control.StimulateListener
import com.edu.classroom.room.model.RoomInfoProvider
import com.edu.classroom.stage.StageProvider
import io.reactivex.Completable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import javax.inject.Inject

open class LinkMicPresenter @Inject constructor(
    private var messageDispatcher: MessageBus,
    private var stageProvider: StageProvider,
    private var apertureProvider: TextureViewPublisher,
    private var dismissable: Dismissable
) : RoomLifecycleAware, CoroutineScope {

    // 以单一调度器起scope
    private val scope = MainScope()
    private var lastUpdateTime: Long = 0
    private var currentRoomId: String = ""

    /**
     * 录播监听
     */
    private val playerListener = object : PlayerListenerAdapter() {

        // Only a change to playing resets state. A change to not playing leaves it as is, while
        // onPause always resets.
        override fun onPlayStateChanged(isPlay: Boolean, positionSec: Long) {
            if (isPlay) {
                pendingMessages.clear()
                lastUpdateTime = 0
                currentRoomId = ""
            }
        }

        override fun onPause() {
            pendingMessages.clear()
            lastUpdateTime = 0
            currentRoomId = ""
        }
    }

    /**
     * Field-injected after construction, so enterRoom and exitRoom must not run before injection
     * finishes.
     */
    @Inject
    lateinit var playerHandler: StimulateListener

    // 等待缓存
    private var pendingMessages = HashMap<String, Any>()

    /************************** 对RoomLifeCycleAware的实现 ************************************/
    override fun enterRoom(result: RoomInfoProvider): Completable {
        playerHandler.onStimulateStart(playerListener)
        return Completable.complete()
    }

    override fun exitRoom(): Completable {
        playerHandler.onStimulateEnd(playerListener)
        // Dismisses dismissable on exit, stopping whatever it drives.
        dismissable.dismiss()
        return Completable.complete()
    }

    /**
     * Delegates to the MainScope above, so launched coroutines run on the main dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
