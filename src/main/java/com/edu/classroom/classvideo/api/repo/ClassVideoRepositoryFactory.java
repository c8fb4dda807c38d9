/*
 * Creates a ClassVideoRepositoryImpl on every get(), passing the RetrofitClient its provider
 * returns at that moment through the constructor. create() only wraps the constructor.
 */
package com.edu.classroom.classvideo.api.repo;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory: a new ClassVideoRepositoryImpl on each get().
 */
public final class ClassVideoRepositoryFactory implements Factory<ClassVideoRepositoryImpl> {
  private final Provider<? extends com.edu.classroom.base.network.RetrofitClient> retrofitProvider;

  public ClassVideoRepositoryFactory(Provider<? extends com.edu.classroom.base.network.RetrofitClient> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ClassVideoRepositoryImpl get() {
    // The provider is called again on every get(), so repositories share a client only if the
    // provider returns the same one.
    ClassVideoRepositoryImpl instance = newInstance(retrofitProvider.get());
    return instance;
  }

  public static ClassVideoRepositoryFactory create(Provider<? extends com.edu.classroom.base.network.RetrofitClient> retrofitProvider) {
    return new ClassVideoRepositoryFactory(retrofitProvider);
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static ClassVideoRepositoryImpl newInstance(com.edu.classroom.base.network.RetrofitClient retrofit) {
    // For callers that already hold a client and want no provider.
    return new ClassVideoRepositoryImpl(retrofit);
  }
}
