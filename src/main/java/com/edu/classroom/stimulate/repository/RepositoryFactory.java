/*
 * Builds StimulateRepositoryImpl objects for Dagger from a RetrofitClient provider. create() wraps
 * the provider in a new factory. get() goes through provideRepository(), which takes a client from
 * the provider and hands it to the static newRepository(). Each of those three methods first asks
 * PatchProxy, through the static patchRedirect, whether a replacement result exists, and returns
 * that result when isSupported is true.
 */
package com.edu.classroom.stimulate.repository;

import com.edu.classroom.base.network.RetrofitClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<StimulateRepositoryImpl> {

  public static ChangeQuickRedirect patchRedirect;

  /**
   * The provider is queried on every get(), so each repository receives whatever client it yields
   * at that moment; no repository is kept here.
   */
  private final Provider<RetrofitClient> networkProvider;

  @Override
  public StimulateRepositoryImpl get() {
    return provideRepository();
  }

  public RepositoryFactory(Provider<RetrofitClient> networkProvider) {

    this.networkProvider = networkProvider;
  }

  public StimulateRepositoryImpl provideRepository() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11056);
    if (proxyResult.isSupported) {
      return (StimulateRepositoryImpl) proxyResult.result;
    }
    return newRepository(networkProvider.get());
  }

  public static RepositoryFactory create(Provider<RetrofitClient> networkProvider) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{networkProvider}, null, patchRedirect, true, 11057);
    if (proxyResult.isSupported) {
      return (RepositoryFactory) proxyResult.result;
    }
    return new RepositoryFactory(networkProvider);
  }

  public static StimulateRepositoryImpl newRepository(RetrofitClient network) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{network}, null, patchRedirect, true, 11058);
    if (proxyResult.isSupported) {
      return (StimulateRepositoryImpl) proxyResult.result;
    }
    return new StimulateRepositoryImpl(network);
  }
}
