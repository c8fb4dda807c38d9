/*
 * Builds a ClassVideoViewModel from a MediaStateSource, its only dependency, which goes straight
 * into the constructor; no fields are set afterwards. The factory keeps only the provider, so each
 * get() asks that provider again and returns a view model that has not been handed out before.
 */
package com.edu.classroom.classvideo.ui.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory: a new ClassVideoViewModel on each get().
 */
public final class ClassVideoViewModelFactory implements Factory<ClassVideoViewModel> {
  private final Provider<? extends com.edu.classroom.classvideo.api.MediaStateSource> classvideoManagerProvider;

  public ClassVideoViewModelFactory(Provider<? extends com.edu.classroom.classvideo.api.MediaStateSource> classvideoManagerProvider) {
    this.classvideoManagerProvider = classvideoManagerProvider;
  }

  @Override
  public ClassVideoViewModel get() {
    // The provider is asked on every call, so whether two view models share one source depends on
    // how that provider is bound.
    ClassVideoViewModel instance = newInstance(classvideoManagerProvider.get());
    return instance;
  }

  public static ClassVideoViewModelFactory create(Provider<? extends com.edu.classroom.classvideo.api.MediaStateSource> classvideoManagerProvider) {
    return new ClassVideoViewModelFactory(classvideoManagerProvider);
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static ClassVideoViewModel newInstance(com.edu.classroom.classvideo.api.MediaStateSource classvideoManager) {
    return new ClassVideoViewModel(classvideoManager);
  }
}
