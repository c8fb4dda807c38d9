package com.edu.classroom.teacher;

import com.edu.classroom.RoomSettingsProvider;
import com.edu.classroom.TextureViewPublisher;
import com.edu.classroom.room.RoomSession2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new TeacherPresenter per get(): room session and settings go through the constructor,
 * then textureViewPublisher is set by field injection.
 */
public final class TeacherPresenterFactory implements Factory<TeacherPresenter>{
  // Robust hot-patch hook
  public static ChangeQuickRedirect redirect;

  private final Provider<RoomSession2> roomProvider;

  private final Provider<RoomSettingsProvider> teacherProvider;

  private final Provider<TextureViewPublisher> serviceProvider;

  public TeacherPresenterFactory(Provider<RoomSession2> roomProvider,
      Provider<RoomSettingsProvider> teacherProvider,
      Provider<TextureViewPublisher> serviceProvider) {
    this.roomProvider = roomProvider;
    this.teacherProvider = teacherProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public TeacherPresenter get() {
    return createTeacherPresenter();
  }

  public TeacherPresenter createTeacherPresenter() {
    // Robust patch hook: a supported result is returned as is and skips both construction and
    // field injection.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 12448);
    if (result.isSupported) {
      return (TeacherPresenter) result.result;
    }
    TeacherPresenter instance = newTeacherPresenter(roomProvider.get(), teacherProvider.get());
    // Assigned after construction, so TeacherPresenter's constructor cannot use
    // textureViewPublisher. serviceProvider is queried only after the other two providers.
    TeacherPresenterMembersInjector.injectService(instance, serviceProvider.get());
    return instance;
  }

  public static TeacherPresenterFactory create(Provider<RoomSession2> roomProvider,
      Provider<RoomSettingsProvider> teacherProvider,
      Provider<TextureViewPublisher> serviceProvider) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomProvider,teacherProvider,serviceProvider}, null, redirect, true, 12449);
    if (result.isSupported) {
      return (TeacherPresenterFactory) result.result;
    }
    return new TeacherPresenterFactory(roomProvider,
        teacherProvider,
        serviceProvider);
  }

  /**
   * Builds without field injection; a direct caller must set textureViewPublisher, for example
   * through TeacherPresenterMembersInjector.injectService.
   */
  public static TeacherPresenter newTeacherPresenter(RoomSession2 roomSession,
      RoomSettingsProvider roomSettingsProvider) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomSession,roomSettingsProvider}, null, redirect, true, 12450);
    if (result.isSupported) {
      return (TeacherPresenter) result.result;
    }
    return new TeacherPresenter(roomSession, roomSettingsProvider);
  }
}
