/*
 * Builds a CoursewareRepositoryImpl around the RetrofitClient that retrofitProvider yields. get()
 * reads the provider again on every call and passes the result to newInstance(). Unlike the
 * stateless decoder factories, create() returns a new factory each time, because each factory
 * holds its own provider.
 */
package com.edu.classroom.courseware.page;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory: a new CoursewareRepositoryImpl on each get().
 */
public final class CoursewareRepositoryFactory implements Factory<CoursewareRepositoryImpl> {
  private final Provider<? extends com.edu.classroom.base.network.RetrofitClient> retrofitProvider;

  public CoursewareRepositoryFactory(Provider<? extends com.edu.classroom.base.network.RetrofitClient> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CoursewareRepositoryImpl get() {
    // Whether successive get() calls see the same RetrofitClient depends only on what
    // retrofitProvider returns.
    CoursewareRepositoryImpl instance = newInstance(retrofitProvider.get());
    return instance;
  }

  public static CoursewareRepositoryFactory create(Provider<? extends com.edu.classroom.base.network.RetrofitClient> retrofitProvider) {
    return new CoursewareRepositoryFactory(retrofitProvider);
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static CoursewareRepositoryImpl newInstance(com.edu.classroom.base.network.RetrofitClient retrofit) {
    return new CoursewareRepositoryImpl(retrofit);
  }
}
