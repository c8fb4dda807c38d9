/*
 * Builds StimulateMessageManager objects for Dagger. createInstance() constructs one through
 * newInstance() and then sets its messageDispatcher from the MessageBus provider via
 * MessageInjector. create() wraps the given provider in a new factory on each call, and every
 * method first lets the patch hook in changeRedirect answer.
 */
package com.edu.classroom.stimulate;

import com.edu.classroom.message.MessageBus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageHandlerFactory implements Factory {
  public static ChangeQuickRedirect changeRedirect;
  /**
   * Read once per createInstance() call, so each manager gets whatever bus the provider yields at
   * that moment.
   */
  private final Provider<MessageBus> messageProvider;

  public MessageHandlerFactory(Provider<MessageBus> messageProvider) {
    this.messageProvider = messageProvider;
  }

  public StimulateMessageManager createInstance() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 11024);
    if (proxy.isSupported) {
      return (StimulateMessageManager) proxy.result;
    }
    StimulateMessageManager newInstance = newInstance();
    // newInstance() itself does not set messageDispatcher, so this step must follow construction
    // to supply it.
    MessageInjector.injectMessage(newInstance, this.messageProvider.get());
    return newInstance;
  }

  public static MessageHandlerFactory create(Provider<MessageBus> messageProvider) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{messageProvider}, null, changeRedirect, true, 11025);
    if (proxy.isSupported) {
      return (MessageHandlerFactory) proxy.result;
    }
    return new MessageHandlerFactory(messageProvider);
  }

  /**
   * Returns a bare manager. Code that calls this directly must inject the MessageBus itself, as
   * createInstance() does.
   */
  public static StimulateMessageManager newInstance() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 11026);
    if (proxy.isSupported) {
      return (StimulateMessageManager) proxy.result;
    }
    return new StimulateMessageManager();
  }

  @Override
  public Object get() {
    return createInstance();
  }
}
