/*
 * Builds a CourseWareViewModel from a room id, a ClassroomType scene and a CoursewareApi2, each
 * taken from its own provider when get() runs. The constructor only stores the three providers.
 * Every get() reads them again, so each call gives a new view model holding whatever the providers
 * return at that moment. create() is just a named constructor, and newInstance() serves callers
 * that already hold the three values.
 */
package com.edu.classroom.courseware.ui;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory: a new CourseWareViewModel on each get().
 */
public final class CourseWareViewModelFactory implements Factory<CourseWareViewModel> {
  private final Provider<? extends String> roomIdProvider;
  private final Provider<? extends com.edu.classroom.core.ClassroomType> sceneProvider;
  private final Provider<? extends com.edu.classroom.courseware.api.CoursewareApi2> coursewareManagerProvider;

  public CourseWareViewModelFactory(Provider<? extends String> roomIdProvider, Provider<? extends com.edu.classroom.core.ClassroomType> sceneProvider, Provider<? extends com.edu.classroom.courseware.api.CoursewareApi2> coursewareManagerProvider) {
    this.roomIdProvider = roomIdProvider;
    this.sceneProvider = sceneProvider;
    this.coursewareManagerProvider = coursewareManagerProvider;
  }

  @Override
  public CourseWareViewModel get() {
    // Java evaluates the arguments left to right: roomId, then scene, then coursewareManager. A
    // provider that throws stops the later ones from being read.
    CourseWareViewModel instance = newInstance(roomIdProvider.get(), sceneProvider.get(), coursewareManagerProvider.get());
    return instance;
  }

  public static CourseWareViewModelFactory create(Provider<? extends String> roomIdProvider, Provider<? extends com.edu.classroom.core.ClassroomType> sceneProvider, Provider<? extends com.edu.classroom.courseware.api.CoursewareApi2> coursewareManagerProvider) {
    return new CourseWareViewModelFactory(roomIdProvider, sceneProvider, coursewareManagerProvider);
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static CourseWareViewModel newInstance(String roomId, com.edu.classroom.core.ClassroomType scene, com.edu.classroom.courseware.api.CoursewareApi2 coursewareManager) {
    return new CourseWareViewModel(roomId, scene, coursewareManager);
  }
}
