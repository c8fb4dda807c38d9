/*
 * Static setters that write each dependency of an existing SettingsFragment straight into its
 * field, one method per field, so the fragment must be constructed before any of them runs. The
 * methods do not depend on each other and can run in any order. None checks its argument, so a
 * null is stored as given. Three method names do not match the field they write, so go by the
 * annotation string, which names the field.
 */
package com.edu.classroom.teach.component.settings;

import com.edu.classroom.base.config2.EventSink;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.core.ClassroomType;
import com.edu.classroom.rtc.api.RtcEngine2;
import com.edu.classroom.user.api.UserStateController;

import dagger.internal.InjectedFieldSignature;

public final class SettingsFragmentMembersInjector {
  @InjectedFieldSignature("com.edu.classroom.teach.component.settings.SettingsFragment.rtcManager")
  public static void injectRtcManager(SettingsFragment instance, RtcEngine2 rtcManager) {
    instance.rtcManager = rtcManager;
  }

  @InjectedFieldSignature("com.edu.classroom.teach.component.settings.SettingsFragment.userInfoManager")
  public static void injectUserService(SettingsFragment instance,
      UserStateController userInfoManager) {
    instance.userInfoManager = userInfoManager;
  }

  @InjectedFieldSignature("com.edu.classroom.teach.component.settings.SettingsFragment.scene")
  public static void injectCoreService(SettingsFragment instance, ClassroomType scene) {
    instance.scene = scene;
  }

  @InjectedFieldSignature("com.edu.classroom.teach.component.settings.SettingsFragment.appLog")
  public static void injectBaseService(SettingsFragment instance, EventSink appLog) {
    instance.appLog = appLog;
  }

  /**
   * Typed to SettingsViewModel, so the fragment's view models come from a factory for that class
   * only.
   */
  @InjectedFieldSignature("com.edu.classroom.teach.component.settings.SettingsFragment.viewModelFactory")
  public static void injectViewModelFactory(SettingsFragment instance,
      ViewModelFactory<SettingsViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
