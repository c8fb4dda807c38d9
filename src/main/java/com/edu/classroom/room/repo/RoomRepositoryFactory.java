/*
 * Builds a RoomRepositoryImpl for Dagger from one RetrofitClient. create wraps the provider in a
 * new factory, and each get call reads the provider and hands the client to newInstance.
 */
package com.edu.classroom.room.repo;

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
public final class RoomRepositoryFactory implements Factory<RoomRepositoryImpl> {
  private final Provider<RetrofitClient> retrofitProvider;

  public RoomRepositoryFactory(Provider<RetrofitClient> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RoomRepositoryImpl get() {
    // The provider is asked on every call, so whether repositories share a client depends on how
    // the RetrofitClient binding is scoped.
    return newInstance(retrofitProvider.get());
  }

  public static RoomRepositoryFactory create(Provider<RetrofitClient> retrofitProvider) {
    return new RoomRepositoryFactory(retrofitProvider);
  }

  public static RoomRepositoryImpl newInstance(RetrofitClient retrofit) {
    return new RoomRepositoryImpl(retrofit);
  }
}
