/*
 * Dagger factory for StimulateMessageDecoder that needs no inputs, so one shared factory object
 * serves all callers through getInstance(). get() and provideSession() end in newSession(), which
 * builds a fresh decoder each time. getInstance(), provideSession() and newSession() each let
 * PatchProxy return a replacement result first.
 */
package com.edu.classroom.stimulate.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class SessionFactory implements Factory<StimulateMessageDecoder> {

  public static ChangeQuickRedirect patchRedirect;

  @Override
  public StimulateMessageDecoder get() {
    return provideSession();
  }

  public StimulateMessageDecoder provideSession() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11040);
    if (proxyResult.isSupported) {
      return (StimulateMessageDecoder) proxyResult.result;
    }
    return newSession();
  }

  public static SessionFactory getInstance() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 11041);
    if (proxyResult.isSupported) {
      return (SessionFactory) proxyResult.result;
    }
    // INSTANCE is created once, on the first call here, under the JVM's class-initialization lock.
    return SingletonHolder.INSTANCE;
  }

  public static StimulateMessageDecoder newSession() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 11042);
    if (proxyResult.isSupported) {
      return (StimulateMessageDecoder) proxyResult.result;
    }
    // Builds a new decoder on every call; only the factory object is shared.
    return new StimulateMessageDecoder();
  }

  // Holds the lazily created shared factory instance
  private static final class SingletonHolder {
    private static final SessionFactory INSTANCE = new SessionFactory();
  }
}
