/*
 * Contract for sending a typed string message to the room, with or without a result callback, and
 * for releasing resources.
 */
package com.edu.classroom

interface RoomMessageSender {

    /**
     * 此方法无法收到状态码，若关心发送结果请使用sendMessageWithCallback
     */
    fun sendMessage(message: String, messageType: String)

    /**
     * 此方法提供消息发送的返回值。
     */
    fun sendMessageWithCallback(message: String, messageType: String, callback: GroupAuthCallback)

    /**
     * 回收资源。
     */
    fun release()


    companion object {

    }
}
