/*
 * Assigns the UserStateController to SettingsViewModel.userInfoManager. SettingsPresenterFactory
 * calls it right after constructing the view model, and a null value is stored as is.
 */
package com.edu.classroom.teach.component.settings;

import com.edu.classroom.user.api.UserStateController;

import dagger.internal.InjectedFieldSignature;

public final class SettingsPresenterMembersInjector {
  @InjectedFieldSignature("com.edu.classroom.teach.component.settings.SettingsViewModel.userInfoManager")
  public static void injectUser(SettingsViewModel instance, UserStateController userInfoManager) {
    instance.userInfoManager = userInfoManager;
  }
}
