/*
 * Builds ReceiveSelfViewModel objects for Dagger, in the same way as ReceiveOthersDataFactory,
 * from a single StimulateChannel provider. A call to get() passes through
 * provideReceiveSelfData(), which fetches a channel and forwards it to the static
 * newReceiveSelfData(), producing a new view model each time. create(), provideReceiveSelfData()
 * and newReceiveSelfData() each consult PatchProxy through patchRedirect first, and return its
 * result whenever isSupported is true.
 */
package com.edu.classroom.stimulate.viewmodel;

import com.edu.classroom.stimulate.common.StimulateChannel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiveSelfDataFactory implements Factory<ReceiveSelfViewModel> {

  public static ChangeQuickRedirect patchRedirect;

  private final Provider<StimulateChannel> coordinatorProvider;

  @Override
  public ReceiveSelfViewModel get() {
    return provideReceiveSelfData();
  }

  public ReceiveSelfDataFactory(Provider<StimulateChannel> coordinatorProvider) {

    this.coordinatorProvider = coordinatorProvider;
  }

  public ReceiveSelfViewModel provideReceiveSelfData() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11397);
    if (proxyResult.isSupported) {
      return (ReceiveSelfViewModel) proxyResult.result;
    }
    // Nothing is cached: the provider is asked for a channel on every call, and the resulting view
    // model is not stored.
    return newReceiveSelfData(coordinatorProvider.get());
  }

  public static ReceiveSelfDataFactory create(Provider<StimulateChannel> coordinatorProvider) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{coordinatorProvider}, null, patchRedirect, true, 11398);
    if (proxyResult.isSupported) {
      return (ReceiveSelfDataFactory) proxyResult.result;
    }
    return new ReceiveSelfDataFactory(coordinatorProvider);
  }

  public static ReceiveSelfViewModel newReceiveSelfData(StimulateChannel coordinator) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{coordinator}, null, patchRedirect, true, 11399);
    if (proxyResult.isSupported) {
      return (ReceiveSelfViewModel) proxyResult.result;
    }
    return new ReceiveSelfViewModel(coordinator);
  }
}
