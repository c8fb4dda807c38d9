/*
 * Dependency-injection factory for PhotoUploadRepository: get() builds a new repository on each
 * call from the RetrofitClient the provider returns at that time. The constructor and create()
 * only store the provider; newInstance() builds directly from a client the caller already holds.
 */
package com.edu.classroom.page;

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
public final class PhotoUploadRepositoryFactory implements Factory<PhotoUploadRepository> {
  private final Provider<RetrofitClient> retrofitProvider;

  public PhotoUploadRepositoryFactory(Provider<RetrofitClient> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PhotoUploadRepository get() {
    // Nothing is cached here; every get() constructs a new repository.
    return newInstance(retrofitProvider.get());
  }

  public static PhotoUploadRepositoryFactory create(Provider<RetrofitClient> retrofitProvider) {
    return new PhotoUploadRepositoryFactory(retrofitProvider);
  }

  public static PhotoUploadRepository newInstance(RetrofitClient retrofit) {
    return new PhotoUploadRepository(retrofit);
  }
}
