/*
 * Supplies SignInModel objects to Dagger through one shared factory. create() hands out a single
 * lazily built provider, while get() goes through createInstance() to newInstance(), so each call
 * yields a new SignInModel unless the patch hook in changeRedirect answers first.
 */
package com.edu.classroom.signin.decoder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class SignInModelProvider implements Factory {
  /**
   * Every method passes this hook to PatchProxy, and when the result reports isSupported, that
   * result is returned in place of the method body.
   */
  public static ChangeQuickRedirect changeRedirect;

  public SignInModel createInstance() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 10846);
    if (proxy.isSupported) {
      return (SignInModel) proxy.result;
    }
    return newInstance();
  }

  public static SignInModelProvider create() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 10847);
    if (proxy.isSupported) {
      return (SignInModelProvider) proxy.result;
    }
    return SingletonHolder.INSTANCE;
  }

  public static SignInModel newInstance() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 10848);
    if (proxy.isSupported) {
      return (SignInModel) proxy.result;
    }
    return new SignInModel();
  }

  /**
   * Holder idiom: INSTANCE is built only when create() first touches this class, and JVM class
   * initialization makes that happen once.
   */
  private static final class SingletonHolder {
    private static final SignInModelProvider INSTANCE = new SignInModelProvider();
  }

  @Override
  public Object get() {
    return createInstance();
  }
}
