/*
 * Dagger factory that builds a RemoteAwardRankSource from the RetrofitClient its provider
 * supplies.
 */
package com.edu.classroom.award;

import com.edu.classroom.base.network.RetrofitClient;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory (generated style): the award ranking as the server sends it, honors included.
 */
public final class RemoteAwardRankSourceFactory implements Factory<RemoteAwardRankSource> {
  private final Provider<RetrofitClient> retrofitProvider;

  public RemoteAwardRankSourceFactory(Provider<RetrofitClient> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteAwardRankSource get() {
    // Each call asks the provider again and returns a new source, so this factory never shares one
    // source between callers.
    return newInstance(retrofitProvider.get());
  }

  public static RemoteAwardRankSourceFactory create(Provider<RetrofitClient> retrofitProvider) {
    return new RemoteAwardRankSourceFactory(retrofitProvider);
  }

  /**
   * Static path for a component that already holds the client and needs no provider.
   */
  public static RemoteAwardRankSource newInstance(RetrofitClient retrofit) {
    return new RemoteAwardRankSource(retrofit);
  }
}
