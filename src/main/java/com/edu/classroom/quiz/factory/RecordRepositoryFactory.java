/*
 * Injection factory that builds a LiveQuizRepository from a RetrofitClient. get and
 * createRecordRepository fetch the client from the provider and pass it to createWithService,
 * which constructs the repository. Each of create, createWithService and createRecordRepository
 * first consults PatchProxy, and returns that result instead when it reports isSupported. Nothing
 * is cached, so every get call creates a new repository.
 */
package com.edu.classroom.quiz.factory;

import com.edu.classroom.base.network.RetrofitClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordRepositoryFactory implements Factory<LiveQuizRepository> {
  public static ChangeQuickRedirect changeQuickRedirect;

  private final Provider<RetrofitClient> networkProvider;

  public RecordRepositoryFactory(Provider<RetrofitClient> networkProvider) {
    this.networkProvider = networkProvider;
  }

  @Override
  public LiveQuizRepository get() {
    return createRecordRepository();
  }

  public static RecordRepositoryFactory create(Provider<RetrofitClient> networkProvider) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{networkProvider}, null, changeQuickRedirect, true, 9161);
    if (result.isSupported) {
      return (RecordRepositoryFactory) result.result;
    }
    return new RecordRepositoryFactory(networkProvider);
  }

  public static LiveQuizRepository createWithService(RetrofitClient networkClient) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{networkClient}, null, changeQuickRedirect, true, 9162);
    if (result.isSupported) {
      return (LiveQuizRepository) result.result;
    }
    return new LiveQuizRepository(networkClient);
  }

  public LiveQuizRepository createRecordRepository() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9160);
    if (result.isSupported) {
      return (LiveQuizRepository) result.result;
    }
    // The client is fetched on every call, so the provider alone decides whether repositories
    // share one client.
    return createWithService(networkProvider.get());
  }
}
