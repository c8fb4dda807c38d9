/*
 * Assembles a PlaybackCoursewareManager in two steps. The room id and a StimulateListener go
 * through the constructor, and then the courseware repository, page data, message bus, user state,
 * group auth and message source are set on its fields. Each get() calls all eight providers and
 * returns a new manager. Compared with the live presenter factory, the extra pieces are the
 * listener and the message source.
 */
package com.edu.classroom.courseware;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory: a new PlaybackCoursewareManager (replayed courseware) on each get(), with the
 * manager's injected fields and the replay's message source filled.
 */
public final class PlaybackCoursewareManagerFactory implements Factory<PlaybackCoursewareManager> {
  /**
   * The first two providers feed constructor arguments; the remaining six feed fields after
   * construction, in the order declared here.
   */
  private final Provider<? extends String> roomIdProvider;
  private final Provider<? extends com.edu.classroom.playback.control.StimulateListener> playStatusHandlerProvider;
  private final Provider<? extends com.edu.classroom.courseware.page.CoursewareRepository> repoProvider;
  private final Provider<? extends com.edu.classroom.page.api.PageDataProvider> pageManagerProvider;
  private final Provider<? extends com.edu.classroom.message.MessageBus> messageDispatcherProvider;
  private final Provider<? extends com.edu.classroom.user.api.UserStateController> userManagerProvider;
  private final Provider<? extends com.edu.classroom.auth.api.GroupAuthSource> authorizeManagerProvider;
  /**
   * Supplies the MessageSource, which is assigned last and is the one field that the live
   * presenter factory does not fill.
   */
  private final Provider<? extends com.edu.classroom.message.MessageSource> messageProviderProvider;

  public PlaybackCoursewareManagerFactory(Provider<? extends String> roomIdProvider, Provider<? extends com.edu.classroom.playback.control.StimulateListener> playStatusHandlerProvider, Provider<? extends com.edu.classroom.courseware.page.CoursewareRepository> repoProvider, Provider<? extends com.edu.classroom.page.api.PageDataProvider> pageManagerProvider, Provider<? extends com.edu.classroom.message.MessageBus> messageDispatcherProvider, Provider<? extends com.edu.classroom.user.api.UserStateController> userManagerProvider, Provider<? extends com.edu.classroom.auth.api.GroupAuthSource> authorizeManagerProvider, Provider<? extends com.edu.classroom.message.MessageSource> messageProviderProvider) {
    this.roomIdProvider = roomIdProvider;
    this.playStatusHandlerProvider = playStatusHandlerProvider;
    this.repoProvider = repoProvider;
    this.pageManagerProvider = pageManagerProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.userManagerProvider = userManagerProvider;
    this.authorizeManagerProvider = authorizeManagerProvider;
    this.messageProviderProvider = messageProviderProvider;
  }

  @Override
  public PlaybackCoursewareManager get() {
    // Constructor arguments are resolved first, roomId and then playStatusHandler, so the
    // constructor has both of them while none of the six field dependencies is set yet.
    PlaybackCoursewareManager instance = newInstance(roomIdProvider.get(), playStatusHandlerProvider.get());
    // Each field assignment calls its provider once per get(); if one throws, the partly filled
    // manager is dropped and the exception propagates.
    instance.repo = repoProvider.get();
    instance.pageManager = pageManagerProvider.get();
    instance.messageDispatcher = messageDispatcherProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.authorizeManager = authorizeManagerProvider.get();
    instance.messageProvider = messageProviderProvider.get();
    return instance;
  }

  public static PlaybackCoursewareManagerFactory create(Provider<? extends String> roomIdProvider, Provider<? extends com.edu.classroom.playback.control.StimulateListener> playStatusHandlerProvider, Provider<? extends com.edu.classroom.courseware.page.CoursewareRepository> repoProvider, Provider<? extends com.edu.classroom.page.api.PageDataProvider> pageManagerProvider, Provider<? extends com.edu.classroom.message.MessageBus> messageDispatcherProvider, Provider<? extends com.edu.classroom.user.api.UserStateController> userManagerProvider, Provider<? extends com.edu.classroom.auth.api.GroupAuthSource> authorizeManagerProvider, Provider<? extends com.edu.classroom.message.MessageSource> messageProviderProvider) {
    // create stores the providers only; none of them is called until get().
    return new PlaybackCoursewareManagerFactory(roomIdProvider, playStatusHandlerProvider, repoProvider, pageManagerProvider, messageDispatcherProvider, userManagerProvider, authorizeManagerProvider, messageProviderProvider);
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static PlaybackCoursewareManager newInstance(String roomId, com.edu.classroom.playback.control.StimulateListener playStatusHandler) {
    return new PlaybackCoursewareManager(roomId, playStatusHandler);
  }
}
