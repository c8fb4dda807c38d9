/*
 * Field-injection step for StudentViewModel that writes a UserStateController into its
 * userInfoManager field; StudentPresenterFactory calls it right after constructing each view
 * model.
 */
package com.edu.classroom.student;

import com.edu.classroom.user.api.UserStateController;

import dagger.internal.InjectedFieldSignature;

public final class StudentPresenterInjector {

  @InjectedFieldSignature("com.edu.classroom.student.StudentViewModel.userInfoManager")
  public static void injectPresenterUser(StudentViewModel instance, UserStateController userInfoManager) {
    instance.userInfoManager = userInfoManager;
  }
}
