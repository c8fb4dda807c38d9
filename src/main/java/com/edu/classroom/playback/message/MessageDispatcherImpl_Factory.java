/*
 * Supplies MessageDispatcherImpl objects for dependency injection through one shared, stateless
 * factory. create hands out that shared factory, and get returns a new MessageDispatcherImpl on
 * every call, so this class reuses no dispatcher.
 */
package com.edu.classroom.playback.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class MessageDispatcherImpl_Factory implements Factory<MessageDispatcherImpl> {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public MessageDispatcherImpl get() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7809);
    if (proxyResult.isSupported) {
      return (MessageDispatcherImpl) proxyResult.result;
    }

    return newInstance();
  }

  public static MessageDispatcherImpl_Factory create() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7810);
    if (proxyResult.isSupported) {
      return (MessageDispatcherImpl_Factory) proxyResult.result;
    }

    // The holder class is initialized on first access, so the shared factory is built lazily and
    // only once, under the JVM's class-initialization locking.
    return InstanceHolder.INSTANCE;
  }

  public static MessageDispatcherImpl newInstance() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7811);
    if (proxyResult.isSupported) {
      return (MessageDispatcherImpl) proxyResult.result;
    }

    return new MessageDispatcherImpl();
  }

  /**
   * Nested so that INSTANCE is not created until create first needs it.
   */
  private static final class InstanceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final MessageDispatcherImpl_Factory INSTANCE = new MessageDispatcherImpl_Factory();
  }
}
