/*
 * Dagger factory that builds an AwardRankRepository from the RetrofitClient its provider supplies.
 */
package com.edu.classroom.award;

import com.edu.classroom.base.network.RetrofitClient;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory (generated style): the award ranking without honors.
 */
public final class AwardRankRepositoryFactory implements Factory<AwardRankRepository> {
  private final Provider<RetrofitClient> retrofitProvider;

  public AwardRankRepositoryFactory(Provider<RetrofitClient> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AwardRankRepository get() {
    // The provider is asked on every call and a new repository is built each time; nothing is
    // cached here.
    return newInstance(retrofitProvider.get());
  }

  public static AwardRankRepositoryFactory create(Provider<RetrofitClient> retrofitProvider) {
    return new AwardRankRepositoryFactory(retrofitProvider);
  }

  /**
   * Used directly by a component that already holds the client.
   */
  public static AwardRankRepository newInstance(RetrofitClient retrofit) {
    return new AwardRankRepository(retrofit);
  }
}
