/*
 * Contract for sending messages to observers registered by message type.
 */
package com.edu.classroom.playback.message

/**
 * 消息分发器
 *
 */
interface MessageDispatcher {
  fun dispatch(message: Message)
  fun observe(type: MessageType, observer: (Message) -> Unit)
  fun removeObserver(observer: (Message) -> Unit)
  fun removeAllObservers()
}
