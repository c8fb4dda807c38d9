/*
 * Field setters for TeacherRtcFragment: one stores a UserStateController in userApi, the other
 * stores a ViewModelFactory typed to TeacherPresenter. Both write the fragment's fields directly,
 * so the fragment must exist first. The two calls do not depend on each other and can run in
 * either order, and a null argument is stored as given.
 */
package com.edu.classroom.teacher;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.user.api.UserStateController;

import dagger.internal.InjectedFieldSignature;

public final class TeacherRtcFragmentMembersInjector {
  @InjectedFieldSignature("com.edu.classroom.teacher.TeacherRtcFragment.userApi")
  public static void injectUser(TeacherRtcFragment instance, UserStateController userApi) {
    instance.userApi = userApi;
  }

  @InjectedFieldSignature("com.edu.classroom.teacher.TeacherRtcFragment.viewModelFactory")
  public static void injectViewModelFactory(TeacherRtcFragment instance,
      ViewModelFactory<TeacherPresenter> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
