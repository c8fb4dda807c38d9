/*
 * Routes incoming WebSocket messages and connection frames to one listener per channel id, kept in
 * a map that is created on first use. Listeners are bound with register, and every received item
 * is looked up by its channelId.
 */
package com.edu.classroom.channel.dispatch2

import com.bytedance.common.wschannel.app.WsMessageListener
import com.bytedance.common.wschannel.event.WsFrame
import com.bytedance.common.wschannel.model.WsMessage
import org.json.JSONObject

/**
 * 负责把不同类型的ws消息分发给对应的消息监听者
 */
object DispatchHub : WsMessageListener {

    /**
     * 惰性创建，只有在首次访问时才会初始化
     */
    private val map by lazy {
        mutableMapOf<Int, WsMessageListener>()
    }

    /**
     * 将监听者与消息类型绑定起来
     */
    @JvmStatic
    fun register(id: Int, listener: WsMessageListener) {
        // A second registration for the same id replaces the earlier listener.
        map[id] = listener
    }

    /**
     * 监听的key是int类型的消息类型
     */
    override fun onReceiveMsg(message: WsMessage?) {
        if(message == null){return}
        // If no listener is registered for the channelId, the message is dropped without any
        // error.
        map[message.channelId]?.onReceiveMsg(message)
    }

    override fun onReceiveConnectEvent(frame: WsFrame?, json: JSONObject?) {
        if(frame == null){return}
        map[frame.channelId]?.onReceiveConnectEvent(frame, json)
    }
}
