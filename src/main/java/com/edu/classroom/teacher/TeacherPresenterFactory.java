/*
 * Produces TeacherPresenter objects, with create as the static way to obtain the factory from
 * three providers. Every path (get, create and newTeacherPresenter) first passes its arguments to
 * PatchProxy with the static redirect hook. Whenever the patch reports isSupported, its result is
 * cast and returned, and the plain construction runs only otherwise.
 */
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
 * then apertureProvider is set by field injection.
 */
public final class TeacherPresenterFactory implements Factory<TeacherPresenter>{
  // Robust hot-patch hook
  public static ChangeQuickRedirect redirect;

  private final Provider<RoomSession2> roomManagerProvider;

  /**
   * Holds a provider of RoomSettingsProvider, whose value becomes the presenter's second
   * constructor argument.
   */
  private final Provider<RoomSettingsProvider> teacherFsmManagerProvider;

  private final Provider<TextureViewPublisher> apertureProvider;

  public TeacherPresenterFactory(Provider<RoomSession2> roomManagerProvider,
      Provider<RoomSettingsProvider> teacherFsmManagerProvider,
      Provider<TextureViewPublisher> apertureProvider) {
    this.roomManagerProvider = roomManagerProvider;
    this.teacherFsmManagerProvider = teacherFsmManagerProvider;
    this.apertureProvider = apertureProvider;
  }

  @Override
  public TeacherPresenter get() {
    return createTeacherPresenter();
  }

  public TeacherPresenter createTeacherPresenter() {
    // A patched result here bypasses both newTeacherPresenter and the field injection below, so
    // nothing in this method sets apertureProvider on it.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 12448);
    if (result.isSupported) {
      return (TeacherPresenter) result.result;
    }
    TeacherPresenter instance = newTeacherPresenter(roomManagerProvider.get(), teacherFsmManagerProvider.get());
    // Assigned after construction, so TeacherPresenter's constructor cannot use
    // apertureProvider, which is queried only after the other two providers.
    TeacherPresenterMembersInjector.injectApertureProvider(instance, apertureProvider.get());
    return instance;
  }

  public static TeacherPresenterFactory create(Provider<RoomSession2> roomManagerProvider,
      Provider<RoomSettingsProvider> teacherFsmManagerProvider,
      Provider<TextureViewPublisher> apertureProvider) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomManagerProvider,teacherFsmManagerProvider,apertureProvider}, null, redirect, true, 12449);
    if (result.isSupported) {
      return (TeacherPresenterFactory) result.result;
    }
    return new TeacherPresenterFactory(roomManagerProvider,
        teacherFsmManagerProvider,
        apertureProvider);
  }

  /**
   * Builds without field injection; a direct caller must set apertureProvider, for example
   * through TeacherPresenterMembersInjector.injectApertureProvider.
   */
  public static TeacherPresenter newTeacherPresenter(RoomSession2 roomSession,
      RoomSettingsProvider roomSettingsProvider) {
    // Also checked when reached from createTeacherPresenter, so a patch on this method alone still
    // gets apertureProvider injected by the caller afterwards.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomSession,roomSettingsProvider}, null, redirect, true, 12450);
    if (result.isSupported) {
      return (TeacherPresenter) result.result;
    }
    return new TeacherPresenter(roomSession, roomSettingsProvider);
  }
}
