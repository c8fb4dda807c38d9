/*
 * Builds a new SettingsViewModel on each get(): the String provider's value goes to the
 * constructor as the classroom id, then the UserStateController is written into the
 * userInfoManager field through SettingsPresenterMembersInjector. Every method that does work
 * first hands its arguments to the Robust PatchProxy with the static redirect hook. When
 * result.isSupported is true, that result is cast and returned, and the normal path is skipped.
 * create and newSettingsPresenter are static wrappers over the two constructors.
 */
package com.edu.classroom.teach.component.settings;

import com.edu.classroom.user.api.UserStateController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<SettingsViewModel>{
  // Robust hot-patch hook
  public static ChangeQuickRedirect redirect;

  private final Provider<String> stringProvider;

  private final Provider<UserStateController> userProvider;

  public SettingsPresenterFactory(Provider<String> stringProvider,
      Provider<UserStateController> userProvider) {
    this.stringProvider = stringProvider;
    this.userProvider = userProvider;
  }

  @Override
  public SettingsViewModel get() {
    return createSettingsPresenter();
  }

  public SettingsViewModel createSettingsPresenter() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 12126);
    if (result.isSupported) {
      return (SettingsViewModel) result.result;
    }
    SettingsViewModel instance = newSettingsPresenter(stringProvider.get());
    // Runs after construction, so the SettingsViewModel constructor cannot rely on
    // userInfoManager.
    SettingsPresenterMembersInjector.injectUser(instance, userProvider.get());
    return instance;
  }

  public static SettingsPresenterFactory create(Provider<String> stringProvider,
      Provider<UserStateController> userProvider) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{stringProvider,userProvider}, null, redirect, true, 12127);
    if (result.isSupported) {
      return (SettingsPresenterFactory) result.result;
    }
    return new SettingsPresenterFactory(stringProvider,
        userProvider);
  }

  /**
   * Skips field injection, so a direct caller gets no userInfoManager from this method.
   */
  public static SettingsViewModel newSettingsPresenter(String classRoomId) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{classRoomId}, null, redirect, true, 12128);
    if (result.isSupported) {
      return (SettingsViewModel) result.result;
    }
    return new SettingsViewModel(classRoomId);
  }
}
