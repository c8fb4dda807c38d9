/*
 * Creates dispatchers through an injected provider, so that field must be injected before create
 * is called.
 */
package com.edu.classroom.playback.message

import javax.inject.Inject
import javax.inject.Provider

class MessageDispatcherFactoryImpl @Inject constructor() : MessageDispatcherFactory {

  @Inject
  lateinit var dispatcher: Provider<MessageDispatcherImpl>

  override fun create(): MessageDispatcher {
    return dispatcher.get()
  }
}
