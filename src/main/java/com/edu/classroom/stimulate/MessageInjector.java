/*
 * Sets a StimulateMessageManager's messageDispatcher field to the given MessageBus.
 * MessageHandlerFactory calls it right after construction.
 */
package com.edu.classroom.stimulate;

import com.edu.classroom.message.MessageBus;

import dagger.internal.InjectedFieldSignature;

public final class MessageInjector {
  @InjectedFieldSignature("com.edu.classroom.stimulate.StimulateMessageManager.messageDispatcher")
  public static void injectMessage(StimulateMessageManager stimulateMessageManager, MessageBus messageBus) {
    stimulateMessageManager.messageDispatcher = messageBus;
  }
}
