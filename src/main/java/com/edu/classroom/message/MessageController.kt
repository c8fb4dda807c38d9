/*
 * Connects the classroom to its long-lived channel and forwards incoming channel messages to the
 * injected MessageBus. On construction, one watcher is registered with the shared
 * MessageDispatcher for a fixed list of message types, and it passes each non-null message to the
 * bus. enterRoom configures and starts ChannelService from the room's channel config, then sends
 * the room's current fsm state to the bus as if it had come over the channel. exitRoom stops the
 * connection and polling and closes the bus. Both calls complete at once.
 */
package com.edu.classroom.message

import android.os.Bundle
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.channel.ChannelService
import com.edu.classroom.channel.codec.ProtobufCodec
import com.edu.classroom.channel.core.ChannelErrorLog
import com.edu.classroom.channel.dispatch.MessageDispatcher
import com.edu.classroom.channel.dispatch.MessageWatcher
import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.room.model.LiveRoomInfo
import com.edu.classroom.room.model.RoomInfoProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import edu.drariza.common.Fsm
import io.reactivex.Completable
import javax.inject.Inject

/**
 * <p>监听频道消息并转发到 MessageBus
 */
@ClassroomScope
class MessageController @Inject constructor(
    private val dispatcher: MessageBus) : RoomMessageListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // 将长连接状态变化记录到频道日志
    private object ConnectStateLogger : ChannelService.ConnectStateListener {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The state code is logged as is under the ws_state event; its values are not interpreted
         * here.
         */
        override fun onConnectStateReceive(varState: Int) {
            if (!PatchProxy.proxy(arrayOf(Integer.valueOf(varState)), this, changeQuickRedirect, false, 8588).isSupported) {
                ChannelErrorLog.info("ws_state", Bundle().apply {
                    this.putInt("state", varState)
                })
            }
        }

    }

    /**
     * One shared watcher serves every registered type without looking at the type itself, and a
     * null message is dropped before it reaches the bus.
     */
    private val listener: MessageWatcher = object: MessageWatcher {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun onMessage(message: ClassroomMessage?) {
            if (!PatchProxy.proxy(arrayOf(message), this, changeQuickRedirect, false, 8589).isSupported) {
                getBus().dispatch(message ?: return)
            }
        }
    }

    init {
        // Registration happens once per instance in init; a message type missing from this list
        // never reaches the bus through this controller.
        MessageDispatcher.getInstance().registerWatcher("fsm", listener)
        MessageDispatcher.getInstance().registerWatcher("board", listener)
        MessageDispatcher.getInstance().registerWatcher("chat", listener)
        MessageDispatcher.getInstance().registerWatcher("kick_out", listener)
        MessageDispatcher.getInstance().registerWatcher("media", listener)
        MessageDispatcher.getInstance().registerWatcher("student_list", listener)
        MessageDispatcher.getInstance().registerWatcher("sign_statistic", listener)
        MessageDispatcher.getInstance().registerWatcher("player", listener)
        MessageDispatcher.getInstance().registerWatcher("upload_page", listener)
        MessageDispatcher.getInstance().registerWatcher("capture_photo", listener)
        MessageDispatcher.getInstance().registerWatcher("update_equipment", listener)
        MessageDispatcher.getInstance().registerWatcher("clear_handup", listener)
        MessageDispatcher.getInstance().registerWatcher("call_one", listener)
        MessageDispatcher.getInstance().registerWatcher("stimulate_to_one", listener)
        MessageDispatcher.getInstance().registerWatcher("user_camera_state_change", listener)
        MessageDispatcher.getInstance().registerWatcher("user_camera_or_microphone_state_change", listener)
        MessageDispatcher.getInstance().registerWatcher("interactive_status", listener)
        MessageDispatcher.getInstance().registerWatcher("interactive_event", listener)
        MessageDispatcher.getInstance().registerWatcher("dark_room", listener)
        MessageDispatcher.getInstance().registerWatcher("hand_up", listener)
        MessageDispatcher.getInstance().registerWatcher("user_window_mode_change", listener)
        MessageDispatcher.getInstance().registerWatcher("ballot_statistic", listener)
        MessageDispatcher.getInstance().registerWatcher("trace", listener)
    }

    override fun onEnterBackground() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8586).isSupported) {
            super.onEnterBackground()
        }
    }

    override fun onEnterForeground() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8587).isSupported) {
            super.onEnterForeground()
        }
    }

    /**
     * Returns the injected bus, which the watcher, enterRoom and exitRoom all reach through this
     * accessor.
     */
    override fun getBus(): MessageBus {
        return dispatcher
    }

    override fun enterRoom(result: RoomInfoProvider): Completable {
        var patchProxyResult: PatchProxyResult
        // When PatchProxy reports support, its Completable is returned and none of the channel
        // setup below runs.
        if (PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 8583).also { patchProxyResult = it!! }.isSupported) {
            return patchProxyResult.result as Completable
        }
        // The cast throws ClassCastException if the RoomInfoProvider passed in is not a
        // LiveRoomInfo.
        val room = result as LiveRoomInfo
        val config = room.channelConfig
        ChannelErrorLog.info("init")
        ChannelService.getInstance().apply {
            this.setConfig(ProtobufCodec())
            this.start(config.backup_frontier_url, config.frontier_url);
            this.setStateListener(ConnectStateLogger)
            // Only the first short-poll URL is used; an empty list throws
            // IndexOutOfBoundsException here, after the connection has already been started.
            startRequest(config.short_poll_url[0]);
        }
        // The room's fsm snapshot is dispatched as an ordinary fsm message, so listeners get the
        // starting state without waiting for the channel to send one.
        getBus().dispatch(toChannelMessage(room.fsm))
        return Completable.complete()
    }

    private fun toChannelMessage(fsm: Fsm): ClassroomMessage {
        var patchProxyResult: PatchProxyResult
        if (PatchProxy.proxy(arrayOf(fsm), this, changeQuickRedirect, false, 8584).also { patchProxyResult = it }!!.isSupported) {
            return patchProxyResult.result as ClassroomMessage
        }
        // msgType uses the same fsm key that the watcher registers, so bus consumers see this
        // message with the same type as an fsm message from the channel.
        return ClassroomMessage().apply {
            this.msgType = "fsm"
            this.rawBytes = fsm.encode()
        }
    }

    override fun exitRoom(): Completable {
        var patchProxyResult: PatchProxyResult
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8585).also { patchProxyResult = it!! }.isSupported) {
            return patchProxyResult.result as Completable
        }
        // Stops the connection, then polling with "destroy" as the reason, detaches
        // ConnectStateLogger and closes the bus; the watcher stays registered with
        // MessageDispatcher.
        ChannelService.getInstance().apply {
            stop()
            stopPolling("destroy")
            setStateListener(null)
            getBus().close()
        }
        ChannelErrorLog.info("release")
        return Completable.complete()
    }
}
