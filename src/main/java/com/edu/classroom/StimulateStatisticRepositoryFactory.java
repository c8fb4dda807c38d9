/*
 * Dagger factory that builds a StimulateStatisticRepository from the RetrofitClient its provider
 * supplies.
 */
package com.edu.classroom;

import com.edu.classroom.base.network.RetrofitClient;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Written in the form dagger-compiler gives a factory.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StimulateStatisticRepositoryFactory implements Factory<StimulateStatisticRepository> {
  private final Provider<RetrofitClient> retrofitProvider;

  public StimulateStatisticRepositoryFactory(Provider<RetrofitClient> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StimulateStatisticRepository get() {
    // Asks the provider on every call and builds a new repository each time, so this factory never
    // caches a repository.
    return newInstance(retrofitProvider.get());
  }

  public static StimulateStatisticRepositoryFactory create(Provider<RetrofitClient> retrofitProvider) {
    return new StimulateStatisticRepositoryFactory(retrofitProvider);
  }

  // Static constructor a component can call directly when it already holds the RetrofitClient.
  public static StimulateStatisticRepository newInstance(RetrofitClient retrofit) {
    return new StimulateStatisticRepository(retrofit);
  }
}
