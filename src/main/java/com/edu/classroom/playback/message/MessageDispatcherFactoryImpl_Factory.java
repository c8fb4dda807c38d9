/*
 * Builds MessageDispatcherFactoryImpl objects for dependency injection. create wraps a dispatcher
 * Provider, and each get call makes a fresh instance through newInstance and then hands that
 * Provider to the members injector. Every method can be short-circuited by PatchProxy, which then
 * supplies the result instead.
 */
package com.edu.classroom.playback.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageDispatcherFactoryImpl_Factory implements Factory<MessageDispatcherFactoryImpl> {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Kept and passed on as a Provider, so dispatcher objects are obtained only when the built
   * instance asks for them.
   */
  private final Provider<MessageDispatcherImpl> dispatcherProvider;

  public MessageDispatcherFactoryImpl_Factory(Provider<MessageDispatcherImpl> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MessageDispatcherFactoryImpl get() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7800);
    if (proxyResult.isSupported) {
      return (MessageDispatcherFactoryImpl) proxyResult.result;
    }

    MessageDispatcherFactoryImpl instance = newInstance();
    // newInstance leaves the dispatcher field unset, so this injection step must follow it before
    // the instance is returned.
    MessageDispatcherFactoryImpl_MembersInjector.injectDispatcher(instance, dispatcherProvider);
    return instance;
  }

  public static MessageDispatcherFactoryImpl_Factory create(
      Provider<MessageDispatcherImpl> dispatcherProvider) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dispatcherProvider}, null, changeQuickRedirect, true, 7801);
    if (proxyResult.isSupported) {
      return (MessageDispatcherFactoryImpl_Factory) proxyResult.result;
    }

    return new MessageDispatcherFactoryImpl_Factory(dispatcherProvider);
  }

  /**
   * Calls the no-argument constructor without injecting anything, so a caller that bypasses get
   * must inject the dispatcher itself.
   */
  public static MessageDispatcherFactoryImpl newInstance() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7802);
    if (proxyResult.isSupported) {
      return (MessageDispatcherFactoryImpl) proxyResult.result;
    }

    return new MessageDispatcherFactoryImpl();
  }
}
