/*
 * Dagger factory that builds ReceiveOthersViewModel from a StimulateChannel provider. get() goes
 * to provideReceiveOthersData(), which takes a channel from the provider and passes it to the
 * static newReceiveOthersData(). create() only wraps a provider in a new factory. Each of these
 * three methods first lets PatchProxy, keyed by the static patchRedirect, return a replacement
 * result when it reports isSupported.
 */
package com.edu.classroom.stimulate.viewmodel;

import com.edu.classroom.stimulate.common.StimulateChannel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiveOthersDataFactory implements Factory<ReceiveOthersViewModel> {

  public static ChangeQuickRedirect patchRedirect;

  /**
   * Read on each get(); whether every view model shares one channel depends on the provider's
   * binding, not on this class.
   */
  private final Provider<StimulateChannel> coordinatorProvider;

  @Override
  public ReceiveOthersViewModel get() {
    return provideReceiveOthersData();
  }

  public ReceiveOthersDataFactory(Provider<StimulateChannel> coordinatorProvider) {

    this.coordinatorProvider = coordinatorProvider;
  }

  public ReceiveOthersViewModel provideReceiveOthersData() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11393);
    if (proxyResult.isSupported) {
      return (ReceiveOthersViewModel) proxyResult.result;
    }
    return newReceiveOthersData(coordinatorProvider.get());
  }

  public static ReceiveOthersDataFactory create(Provider<StimulateChannel> coordinatorProvider) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{coordinatorProvider}, null, patchRedirect, true, 11394);
    if (proxyResult.isSupported) {
      return (ReceiveOthersDataFactory) proxyResult.result;
    }
    return new ReceiveOthersDataFactory(coordinatorProvider);
  }

  public static ReceiveOthersViewModel newReceiveOthersData(StimulateChannel coordinator) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{coordinator}, null, patchRedirect, true, 11395);
    if (proxyResult.isSupported) {
      return (ReceiveOthersViewModel) proxyResult.result;
    }
    return new ReceiveOthersViewModel(coordinator);
  }
}
