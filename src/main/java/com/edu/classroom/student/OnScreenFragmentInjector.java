/*
 * Member-injection helpers for StudentOnScreenFragment. Each method assigns one dependency
 * directly to the field its InjectedFieldSignature names: the StudentViewModel factory, the user
 * state controller, or the BoardCallback kept as boardManager.
 */
package com.edu.classroom.student;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.board.BoardCallback;
import com.edu.classroom.user.api.UserStateController;

import dagger.internal.InjectedFieldSignature;

public final class OnScreenFragmentInjector {

  @InjectedFieldSignature("com.edu.classroom.student.StudentOnScreenFragment.viewModelFactory")
  public static void injectOnScreenViewModel(StudentOnScreenFragment instance, ViewModelFactory<StudentViewModel> viewModelFactory) {
    // StudentsFragment is injected with the same ViewModelFactory<StudentViewModel> type, so both
    // fragments obtain view models through that factory type.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.edu.classroom.student.StudentOnScreenFragment.userInfoManager")
  public static void injectOnScreenUser(StudentOnScreenFragment instance,
      UserStateController userInfoManager) {
    instance.userInfoManager = userInfoManager;
  }

  @InjectedFieldSignature("com.edu.classroom.student.StudentOnScreenFragment.boardManager")
  public static void injectOnScreenBoard(StudentOnScreenFragment instance, BoardCallback boardManager) {
    instance.boardManager = boardManager;
  }
}
