/*
 * Dagger factory that produces a StudentViewModel in two stages: constructor injection of four
 * dependencies, then field injection of the user state controller. create() stores five providers.
 * get() delegates to providePresenter(), which reads the first four providers, builds the instance
 * through the static newPresenter(), and only then hands userServiceProvider's value to
 * StudentPresenterInjector. create(), providePresenter() and newPresenter() each let PatchProxy,
 * via the static patchRedirect, return a replacement result first.
 */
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

public final class StudentPresenterFactory implements Factory<StudentViewModel> {

  public static ChangeQuickRedirect patchRedirect;

  private final Provider<RotateStageAware> rotateApertureManagerProvider;

  private final Provider<StimulateListener> playerHandlerProvider;

  private final Provider<TextureViewPublisher> apertureProvider;

  private final Provider<RoomMessageSender> funcAuthManagerProvider;

  /**
   * Not a constructor argument; its value is assigned to the finished view model's userInfoManager
   * field.
   */
  private final Provider<UserStateController> userServiceProvider;

  @Override
  public StudentViewModel get() {
    return providePresenter();
  }

  public StudentPresenterFactory(Provider<RotateStageAware> rotateApertureManagerProvider,
      Provider<StimulateListener> playerHandlerProvider,
      Provider<TextureViewPublisher> apertureProvider,
      Provider<RoomMessageSender> funcAuthManagerProvider,
      Provider<UserStateController> userServiceProvider) {
    this.rotateApertureManagerProvider = rotateApertureManagerProvider;
    this.playerHandlerProvider = playerHandlerProvider;
    this.apertureProvider = apertureProvider;
    this.funcAuthManagerProvider = funcAuthManagerProvider;
    this.userServiceProvider = userServiceProvider;
  }

  public StudentViewModel providePresenter() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11537);
    // A supported patch result is returned as is, skipping both the construction and the user
    // injection below.
    if (proxyResult.isSupported) {
      return (StudentViewModel) proxyResult.result;
    }
    // At this point the instance has its four constructor dependencies; userInfoManager is written
    // just after.
    StudentViewModel instance = newPresenter(rotateApertureManagerProvider.get(),
        playerHandlerProvider.get(),
        apertureProvider.get(), funcAuthManagerProvider.get());
    // This must follow construction, since there is no instance to write into before it. Callers
    // that use newPresenter() directly skip this step and get a view model whose userInfoManager
    // this code never sets.
    StudentPresenterInjector.injectPresenterUser(instance, userServiceProvider.get());
    return instance;
  }

  public static StudentPresenterFactory create(Provider<RotateStageAware> rotateApertureManagerProvider,
      Provider<StimulateListener> playerHandlerProvider,
      Provider<TextureViewPublisher> apertureProvider, Provider<RoomMessageSender> funcAuthManagerProvider,
      Provider<UserStateController> userServiceProvider) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rotateApertureManagerProvider, playerHandlerProvider, apertureProvider, funcAuthManagerProvider, userServiceProvider}, null, patchRedirect, true, 11538);
    if (proxyResult.isSupported) {
      return (StudentPresenterFactory) proxyResult.result;
    }
    return new StudentPresenterFactory(rotateApertureManagerProvider, playerHandlerProvider, apertureProvider, funcAuthManagerProvider, userServiceProvider);
  }

  /**
   * Parameter order must match StudentViewModel's constructor: stage rotation, listener, texture
   * publisher, then message sender.
   */
  public static StudentViewModel newPresenter(RotateStageAware rotateApertureManager, StimulateListener playerHandler,
      TextureViewPublisher apertureProvider, RoomMessageSender funcAuthManager) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rotateApertureManager, playerHandler, apertureProvider, funcAuthManager}, null, patchRedirect, true, 11539);
    if (proxyResult.isSupported) {
      return (StudentViewModel) proxyResult.result;
    }
    return new StudentViewModel(rotateApertureManager, playerHandler, apertureProvider, funcAuthManager);
  }
}
