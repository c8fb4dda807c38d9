/*
 * Assembles a CoursewarePresenter in two steps. The room id goes through the constructor, and then
 * the repository, page data, message bus, user state and group auth sources are assigned to its
 * fields. Each get() asks all six providers afresh and returns a new presenter; whether presenters
 * share dependencies depends on how each provider is bound.
 */
package com.edu.classroom.courseware;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory: a new CoursewarePresenter (live courseware) on each get(), with the manager's
 * injected fields filled.
 */
public final class CoursewarePresenterFactory implements Factory<CoursewarePresenter> {
  /**
   * Only the room id reaches the constructor; the other five providers feed fields after
   * construction.
   */
  private final Provider<? extends String> roomIdProvider;
  private final Provider<? extends com.edu.classroom.courseware.page.CoursewareRepository> repoProvider;
  private final Provider<? extends com.edu.classroom.page.api.PageDataProvider> pageManagerProvider;
  private final Provider<? extends com.edu.classroom.message.MessageBus> messageDispatcherProvider;
  private final Provider<? extends com.edu.classroom.user.api.UserStateController> userManagerProvider;
  private final Provider<? extends com.edu.classroom.auth.api.GroupAuthSource> authorizeManagerProvider;

  public CoursewarePresenterFactory(Provider<? extends String> roomIdProvider, Provider<? extends com.edu.classroom.courseware.page.CoursewareRepository> repoProvider, Provider<? extends com.edu.classroom.page.api.PageDataProvider> pageManagerProvider, Provider<? extends com.edu.classroom.message.MessageBus> messageDispatcherProvider, Provider<? extends com.edu.classroom.user.api.UserStateController> userManagerProvider, Provider<? extends com.edu.classroom.auth.api.GroupAuthSource> authorizeManagerProvider) {
    this.roomIdProvider = roomIdProvider;
    this.repoProvider = repoProvider;
    this.pageManagerProvider = pageManagerProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.userManagerProvider = userManagerProvider;
    this.authorizeManagerProvider = authorizeManagerProvider;
  }

  @Override
  public CoursewarePresenter get() {
    // Fields are assigned only after the constructor returns, so while the constructor runs it
    // sees roomId and its other fields are still unset.
    CoursewarePresenter instance = newInstance(roomIdProvider.get());
    // If any provider throws, the presenter is never returned, so a half-filled presenter does not
    // escape.
    instance.repo = repoProvider.get();
    instance.pageManager = pageManagerProvider.get();
    instance.messageDispatcher = messageDispatcherProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.authorizeManager = authorizeManagerProvider.get();
    return instance;
  }

  public static CoursewarePresenterFactory create(Provider<? extends String> roomIdProvider, Provider<? extends com.edu.classroom.courseware.page.CoursewareRepository> repoProvider, Provider<? extends com.edu.classroom.page.api.PageDataProvider> pageManagerProvider, Provider<? extends com.edu.classroom.message.MessageBus> messageDispatcherProvider, Provider<? extends com.edu.classroom.user.api.UserStateController> userManagerProvider, Provider<? extends com.edu.classroom.auth.api.GroupAuthSource> authorizeManagerProvider) {
    // create only stores the providers; none of them is called until get().
    return new CoursewarePresenterFactory(roomIdProvider, repoProvider, pageManagerProvider, messageDispatcherProvider, userManagerProvider, authorizeManagerProvider);
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static CoursewarePresenter newInstance(String roomId) {
    return new CoursewarePresenter(roomId);
  }
}
