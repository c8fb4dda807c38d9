/*
 * Writes the three injected dependencies of BaseCourseWareFragment straight into its fields, with
 * one static method per field. The methods take the base type, so they serve CourseWareFragment
 * and any other subclass. Each touches only its own field, does no null check and may be called in
 * any order.
 */
package com.edu.classroom.courseware.ui;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.core.ClassroomType;
import com.edu.classroom.playback.control.StimulateListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Written in the form dagger-compiler gives a members injector: sets the @Inject fields that
 * CourseWareFragment has from BaseCourseWareFragment directly.
 */
@DaggerGenerated
public final class CourseWareFragmentMembersInjector {
  /**
   * The annotation names the declaring class and the field this method writes. The field is
   * assigned directly, so it must stay visible from this package.
   */
  @InjectedFieldSignature("com.edu.classroom.courseware.ui.BaseCourseWareFragment.viewModelFactory")
  public static void injectViewModelFactory(BaseCourseWareFragment instance,
      ViewModelFactory<CourseWareViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.edu.classroom.courseware.ui.BaseCourseWareFragment.coreHandler")
  public static void injectCoreHandler(BaseCourseWareFragment instance, ClassroomType coreHandler) {
    instance.coreHandler = coreHandler;
  }

  @InjectedFieldSignature("com.edu.classroom.courseware.ui.BaseCourseWareFragment.playStatusHandler")
  public static void injectPlayStatusHandler(BaseCourseWareFragment instance,
      StimulateListener playStatusHandler) {
    instance.playStatusHandler = playStatusHandler;
  }
}
