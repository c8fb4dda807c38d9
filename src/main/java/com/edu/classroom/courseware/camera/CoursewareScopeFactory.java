/*
 * Builds a CoursewareScope with its no-argument constructor and then, on each get(), sets its
 * pageApi and context fields from the providers. The scope's constructor therefore runs before
 * either field is set.
 */
package com.edu.classroom.courseware.camera;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory: a new CoursewareScope (photo capture for courseware) on each get().
 */
public final class CoursewareScopeFactory implements Factory<CoursewareScope> {
  private final Provider<? extends com.edu.classroom.page.api.PageApiMarker> pageApiProvider;
  private final Provider<? extends android.content.Context> contextProvider;

  public CoursewareScopeFactory(Provider<? extends com.edu.classroom.page.api.PageApiMarker> pageApiProvider, Provider<? extends android.content.Context> contextProvider) {
    this.pageApiProvider = pageApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CoursewareScope get() {
    CoursewareScope instance = newInstance();
    // Both providers are called on every get(), so each scope takes whatever instances they return
    // at that moment; if a provider throws, the half-built scope is dropped.
    instance.pageApi = pageApiProvider.get();
    instance.context = contextProvider.get();
    return instance;
  }

  public static CoursewareScopeFactory create(Provider<? extends com.edu.classroom.page.api.PageApiMarker> pageApiProvider, Provider<? extends android.content.Context> contextProvider) {
    return new CoursewareScopeFactory(pageApiProvider, contextProvider);
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static CoursewareScope newInstance() {
    return new CoursewareScope();
  }
}
