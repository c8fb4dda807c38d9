/*
 * Keeps a map from message type to a list of observers. Dispatch calls each observer for the
 * message's type in the order they were registered, and messages of a type with no list are
 * dropped.
 */
package com.edu.classroom.playback.message

import com.edu.classroom.playback2.PlaybackLogCategory as PlaybackLogger

import javax.inject.Inject

class MessageDispatcherImpl @Inject constructor() : MessageDispatcher {
  private val mapper = HashMap<MessageType, MutableList<((Message) -> Unit)>>()

  override fun dispatch(message: Message) {
    PlaybackLogger.debug("dispatch: $message")
    val list = mapper[message.type]
    list?.forEach {
      it.invoke(message)
    }
  }

  override fun observe(type: MessageType, observer: (Message) -> Unit) {
    if (mapper[type] == null) {
      mapper[type] = mutableListOf(observer)
    } else {
      val list = mapper[type]!!
      // Registering the same lambda twice keeps one entry. Lambdas compare by reference, so this
      // one entry means it is called once.
      if (!list.contains(observer)) {
        list.add(observer)
      }
    }
  }

  override fun removeObserver(observer: (Message) -> Unit) {
    mapper.values.forEach {
      it.remove(observer)
    }
  }

  override fun removeAllObservers() {
    mapper.clear()
  }

}
