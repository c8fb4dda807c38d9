/*
 * Completes an already constructed ClassVideoFragment by assigning four of its fields directly.
 * injectMembers reads each provider once per call and hands the value to the static method for
 * that field. Those static methods can also be called alone to set one field. Each
 * @InjectedFieldSignature names the field its method writes. The fields must be visible from this
 * package, since they are assigned without setters.
 */
package com.edu.classroom.classvideo.ui;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.classvideo.ui.viewmodel.ClassVideoViewModel;
import com.edu.classroom.core.ClassroomType;
import com.edu.classroom.playback.control.StimulateListener;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the injected fields of an already created ClassVideoFragment.
 */
public final class ClassVideoFragmentInjector implements MembersInjector<ClassVideoFragment> {
  /**
   * One provider per fragment field; the generic type binds the view-model factory to
   * ClassVideoViewModel.
   */
  private final Provider<ViewModelFactory<ClassVideoViewModel>> viewModelFactoryProvider;
  private final Provider<StimulateListener> playStatusHandlerProvider;
  private final Provider<String> roomIdProvider;
  private final Provider<ClassroomType> sceneProvider;

  public ClassVideoFragmentInjector(Provider<ViewModelFactory<ClassVideoViewModel>> viewModelFactoryProvider,
      Provider<StimulateListener> playStatusHandlerProvider, Provider<String> roomIdProvider,
      Provider<ClassroomType> sceneProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.playStatusHandlerProvider = playStatusHandlerProvider;
    this.roomIdProvider = roomIdProvider;
    this.sceneProvider = sceneProvider;
  }

  /**
   * Returns the interface type, so callers see only injectMembers.
   */
  public static MembersInjector<ClassVideoFragment> create(
      Provider<ViewModelFactory<ClassVideoViewModel>> viewModelFactoryProvider,
      Provider<StimulateListener> playStatusHandlerProvider, Provider<String> roomIdProvider,
      Provider<ClassroomType> sceneProvider) {
    return new ClassVideoFragmentInjector(viewModelFactoryProvider, playStatusHandlerProvider,
        roomIdProvider, sceneProvider);
  }

  @Override
  public void injectMembers(ClassVideoFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPlayStatusHandler(instance, playStatusHandlerProvider.get());
    injectRoomId(instance, roomIdProvider.get());
    injectScene(instance, sceneProvider.get());
  }

  @InjectedFieldSignature("com.edu.classroom.classvideo.ui.ClassVideoFragment.viewModelFactory")
  public static void injectViewModelFactory(ClassVideoFragment instance,
      ViewModelFactory<ClassVideoViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.edu.classroom.classvideo.ui.ClassVideoFragment.playStatusHandler")
  public static void injectPlayStatusHandler(ClassVideoFragment instance,
      StimulateListener playStatusHandler) {
    instance.playStatusHandler = playStatusHandler;
  }

  @InjectedFieldSignature("com.edu.classroom.classvideo.ui.ClassVideoFragment.roomId")
  public static void injectRoomId(ClassVideoFragment instance, String roomId) {
    instance.roomId = roomId;
  }

  @InjectedFieldSignature("com.edu.classroom.classvideo.ui.ClassVideoFragment.scene")
  public static void injectScene(ClassVideoFragment instance, ClassroomType scene) {
    instance.scene = scene;
  }
}
