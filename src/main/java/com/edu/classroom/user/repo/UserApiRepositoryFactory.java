/*
 * Builds a UserApiRepository from a RetrofitClient and a room id, both read from providers. create
 * wraps the two providers in a new factory, and newInstance serves callers that already hold the
 * values.
 */
package com.edu.classroom.user.repo;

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
public final class UserApiRepositoryFactory implements Factory<UserApiRepository> {
  private final Provider<RetrofitClient> retrofitProvider;

  private final Provider<String> roomIdProvider;

  public UserApiRepositoryFactory(Provider<RetrofitClient> retrofitProvider, Provider<String> roomIdProvider) {
    this.retrofitProvider = retrofitProvider;
    this.roomIdProvider = roomIdProvider;
  }

  @Override
  public UserApiRepository get() {
    // Both providers are read anew on every get, client before room id, so each call returns a
    // separate repository.
    return newInstance(retrofitProvider.get(), roomIdProvider.get());
  }

  public static UserApiRepositoryFactory create(Provider<RetrofitClient> retrofitProvider, Provider<String> roomIdProvider) {
    return new UserApiRepositoryFactory(retrofitProvider, roomIdProvider);
  }

  public static UserApiRepository newInstance(RetrofitClient retrofit, String roomId) {
    return new UserApiRepository(retrofit, roomId);
  }
}
