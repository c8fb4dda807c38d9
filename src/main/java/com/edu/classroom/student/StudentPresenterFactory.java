package com.edu.classroom.student;

import com.edu.classroom.RoomMessageSender;
import com.edu.classroom.RotateStageAware;
import com.edu.classroom.TextureViewPublisher;
import com.edu.classroom.playback.control.StimulateListener;
import com.edu.classroom.user.api.UserStateController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new StudentViewModel per call. Four providers feed the constructor, and the fifth is
 * injected into a field afterwards.
 */
public final class StudentPresenterFactory implements Factory<StudentViewModel> {

  public static ChangeQuickRedirect patchRedirect;

  private final Provider<RotateStageAware> roomSessionProvider;

  private final Provider<StimulateListener> roomRepositoryProvider;

  private final Provider<TextureViewPublisher> roomConfigProvider;

  private final Provider<RoomMessageSender> contextProvider;

  private final Provider<UserStateController> userServiceProvider;

  @Override
  public StudentViewModel get() {
    return providePresenter();
  }

  public StudentPresenterFactory(Provider<RotateStageAware> roomSessionProvider,
      Provider<StimulateListener> roomRepositoryProvider,
      Provider<TextureViewPublisher> roomConfigProvider,
      Provider<RoomMessageSender> contextProvider,
      Provider<UserStateController> userServiceProvider) {
    this.roomSessionProvider = roomSessionProvider;
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.roomConfigProvider = roomConfigProvider;
    this.contextProvider = contextProvider;
    this.userServiceProvider = userServiceProvider;
  }

  public StudentViewModel providePresenter() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11537);
    if (proxyResult.isSupported) {
      return (StudentViewModel) proxyResult.result;
    }
    // The constructor receives only four dependencies. userInfoManager is still unset while
    // StudentViewModel's constructor runs, so code there must not use it.
    StudentViewModel instance = newPresenter(roomSessionProvider.get(),
        roomRepositoryProvider.get(),
        roomConfigProvider.get(), contextProvider.get());
    // The field is written only after construction. If a patch result is returned above, this
    // write is skipped for that instance.
    StudentPresenterInjector.injectPresenterUser(instance, userServiceProvider.get());
    return instance;
  }

  public static StudentPresenterFactory create(Provider<RotateStageAware> roomSessionProvider,
      Provider<StimulateListener> roomRepositoryProvider,
      Provider<TextureViewPublisher> roomConfigProvider, Provider<RoomMessageSender> contextProvider,
      Provider<UserStateController> userServiceProvider) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomSessionProvider, roomRepositoryProvider, roomConfigProvider, contextProvider, userServiceProvider}, null, patchRedirect, true, 11538);
    if (proxyResult.isSupported) {
      return (StudentPresenterFactory) proxyResult.result;
    }
    return new StudentPresenterFactory(roomSessionProvider, roomRepositoryProvider, roomConfigProvider, contextProvider, userServiceProvider);
  }

  /**
   * Static path that builds the view model without setting userInfoManager. Callers using it
   * directly must call StudentPresenterInjector themselves.
   */
  public static StudentViewModel newPresenter(RotateStageAware roomSession, StimulateListener roomRepository,
      TextureViewPublisher roomConfig, RoomMessageSender context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomSession, roomRepository, roomConfig, context}, null, patchRedirect, true, 11539);
    if (proxyResult.isSupported) {
      return (StudentViewModel) proxyResult.result;
    }
    return new StudentViewModel(roomSession, roomRepository, roomConfig, context);
  }
}
