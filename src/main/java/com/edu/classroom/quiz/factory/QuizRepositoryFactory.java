/*
 * Injection factory that builds a PlaybackQuizRepository from a RetrofitClient. get and
 * createQuizRepository fetch the client from the provider and pass it to createWithService, which
 * constructs the repository. Each of create, createWithService and createQuizRepository first
 * consults PatchProxy, and returns that result instead when it reports isSupported. Nothing is
 * cached, so every get call creates a new repository.
 */
package com.edu.classroom.quiz.factory;

import com.edu.classroom.base.network.RetrofitClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuizRepositoryFactory implements Factory<PlaybackQuizRepository> {
  public static ChangeQuickRedirect changeQuickRedirect;

  private final Provider<RetrofitClient> networkProvider;

  public QuizRepositoryFactory(Provider<RetrofitClient> networkProvider) {
    this.networkProvider = networkProvider;
  }

  @Override
  public PlaybackQuizRepository get() {
    return createQuizRepository();
  }

  public static QuizRepositoryFactory create(Provider<RetrofitClient> networkProvider) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{networkProvider}, null, changeQuickRedirect, true, 9169);
    if (result.isSupported) {
      return (QuizRepositoryFactory) result.result;
    }
    return new QuizRepositoryFactory(networkProvider);
  }

  public static PlaybackQuizRepository createWithService(RetrofitClient networkClient) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{networkClient}, null, changeQuickRedirect, true, 9170);
    if (result.isSupported) {
      return (PlaybackQuizRepository) result.result;
    }
    return new PlaybackQuizRepository(networkClient);
  }

  public PlaybackQuizRepository createQuizRepository() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9168);
    if (result.isSupported) {
      return (PlaybackQuizRepository) result.result;
    }
    // The client is fetched on every call, so the provider alone decides whether repositories
    // share one client.
    return createWithService(networkProvider.get());
  }
}
