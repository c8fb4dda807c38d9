/*
 * Fills the dispatcher field of an existing MessageDispatcherFactoryImpl with a
 * MessageDispatcherImpl Provider. The instance form stores the Provider given to create and
 * applies it in injectMembers. The static injectDispatcher does the actual write and is also
 * called directly by the matching factory.
 */
package com.edu.classroom.playback.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MessageDispatcherFactoryImpl_MembersInjector implements MembersInjector<MessageDispatcherFactoryImpl> {

  public static ChangeQuickRedirect changeQuickRedirect;
  private final Provider<MessageDispatcherImpl> dispatcherProvider;

  public MessageDispatcherFactoryImpl_MembersInjector(Provider<MessageDispatcherImpl> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  public static MembersInjector<MessageDispatcherFactoryImpl> create(Provider<MessageDispatcherImpl> dispatcherProvider) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dispatcherProvider}, null, changeQuickRedirect, true, 7803);
    if (proxyResult.isSupported) {
      return (MembersInjector<MessageDispatcherFactoryImpl>) proxyResult.result;
    }

    return new MessageDispatcherFactoryImpl_MembersInjector(dispatcherProvider);
  }

  /**
   * Overwrites any dispatcher already set on the instance.
   */
  @Override
  public void injectMembers(MessageDispatcherFactoryImpl instance) {
    if (PatchProxy.proxy(new Object[]{instance}, this, changeQuickRedirect, false, 7804).isSupported) {
      return;
    }

    injectDispatcher(instance, dispatcherProvider);
  }

  /**
   * Assigns the Provider itself, not a dispatcher, so each later get on it decides when a
   * MessageDispatcherImpl is made; a null instance throws NullPointerException.
   */
  @InjectedFieldSignature("com.edu.classroom.playback.message.MessageDispatcherFactoryImpl.dispatcher")
  public static void injectDispatcher(MessageDispatcherFactoryImpl instance,
      Provider<MessageDispatcherImpl> dispatcher) {
    instance.dispatcher = dispatcher;
  }
}
