/*
 * Two static field setters for StudentPlaybackViewModel, which StudentPlaybackViewModelFactory
 * calls after construction: player first, then userInfoManager. Neither checks its argument, so
 * null is stored as given, and each overwrites any value already in the field.
 */
package com.edu.classroom.teach.viewmodel;

import com.edu.classroom.playback.SyncVideoManager;
import com.edu.classroom.user.api.UserStateController;

import dagger.internal.InjectedFieldSignature;

public final class StudentPlaybackViewModelMembersInjector {
  @InjectedFieldSignature("com.edu.classroom.teach.viewmodel.StudentPlaybackViewModel.player")
  public static void injectPlaybackItem(StudentPlaybackViewModel instance, SyncVideoManager value) {
    instance.player = value;
  }

  @InjectedFieldSignature("com.edu.classroom.teach.viewmodel.StudentPlaybackViewModel.userInfoManager")
  public static void injectUserInfo(StudentPlaybackViewModel instance,
      UserStateController userInfoManager) {
    instance.userInfoManager = userInfoManager;
  }
}
