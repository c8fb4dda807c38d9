/*
 * Supplies SignInStore objects to Dagger through one shared factory. create() returns a single
 * lazily built provider, while get() runs createInstance() and then newInstance(), so each call
 * gives a new SignInStore unless the patch hook in changeRedirect answers first.
 */
package com.edu.classroom.signin.remote;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class StoreProvider implements Factory {
  public static ChangeQuickRedirect changeRedirect;

  public SignInStore createInstance() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 10861);
    if (proxy.isSupported) {
      return (SignInStore) proxy.result;
    }
    return newInstance();
  }

  public static StoreProvider create() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 10862);
    if (proxy.isSupported) {
      return (StoreProvider) proxy.result;
    }
    return SingletonHolder.INSTANCE;
  }

  public static SignInStore newInstance() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 10863);
    if (proxy.isSupported) {
      return (SignInStore) proxy.result;
    }
    return new SignInStore();
  }

  /**
   * The JVM initializes this holder class once, on the first create() call, so only one
   * StoreProvider is ever built here.
   */
  private static final class SingletonHolder {
    private static final StoreProvider INSTANCE = new StoreProvider();
  }

  @Override
  public Object get() {
    return createInstance();
  }
}
