package com.edu.classroom.board;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory: a new DisabledBoardPolicy (replays, drawing never allowed) on each get(), with the
 * board presenter's eleven injected fields filled.
 */
public final class DisabledBoardPolicyFactory implements Factory<DisabledBoardPolicy> {
  private final Provider<? extends android.content.Context> contextProvider;
  private final Provider<? extends com.edu.classroom.base.imagecache.ImageCacheConfig> environmentProvider;
  private final Provider<? extends com.edu.classroom.base.user.UserParams> accountInfoProvider;
  private final Provider<? extends String> roomIdProvider;
  private final Provider<? extends com.edu.classroom.board.listener.ClassroomSession> dataProviderProvider;
  private final Provider<? extends com.edu.classroom.board.log.DoodleLogger> doodleLoggerProvider;
  private final Provider<? extends com.edu.classroom.board.listener.MessageChannel> doodleSenderProvider;
  private final Provider<? extends com.edu.classroom.message.MessageBus> messageDispatcherProvider;
  private final Provider<? extends com.edu.classroom.page.api.PageDataProvider> pageManagerProvider;
  private final Provider<? extends com.edu.classroom.auth.api.GroupAuthSource> authorizeManagerProvider;
  private final Provider<? extends com.edu.classroom.board.BoardStateListener> boardProviderProvider;

  public DisabledBoardPolicyFactory(Provider<? extends android.content.Context> contextProvider, Provider<? extends com.edu.classroom.base.imagecache.ImageCacheConfig> environmentProvider, Provider<? extends com.edu.classroom.base.user.UserParams> accountInfoProvider, Provider<? extends String> roomIdProvider, Provider<? extends com.edu.classroom.board.listener.ClassroomSession> dataProviderProvider, Provider<? extends com.edu.classroom.board.log.DoodleLogger> doodleLoggerProvider, Provider<? extends com.edu.classroom.board.listener.MessageChannel> doodleSenderProvider, Provider<? extends com.edu.classroom.message.MessageBus> messageDispatcherProvider, Provider<? extends com.edu.classroom.page.api.PageDataProvider> pageManagerProvider, Provider<? extends com.edu.classroom.auth.api.GroupAuthSource> authorizeManagerProvider, Provider<? extends com.edu.classroom.board.BoardStateListener> boardProviderProvider) {
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
    this.accountInfoProvider = accountInfoProvider;
    this.roomIdProvider = roomIdProvider;
    this.dataProviderProvider = dataProviderProvider;
    this.doodleLoggerProvider = doodleLoggerProvider;
    this.doodleSenderProvider = doodleSenderProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.pageManagerProvider = pageManagerProvider;
    this.authorizeManagerProvider = authorizeManagerProvider;
    this.boardProviderProvider = boardProviderProvider;
  }

  @Override
  public DisabledBoardPolicy get() {
    DisabledBoardPolicy instance = newInstance();
    instance.context = contextProvider.get();
    instance.environment = environmentProvider.get();
    instance.accountInfo = accountInfoProvider.get();
    instance.roomId = roomIdProvider.get();
    instance.dataProvider = dataProviderProvider.get();
    instance.doodleLogger = doodleLoggerProvider.get();
    instance.doodleSender = doodleSenderProvider.get();
    instance.messageDispatcher = messageDispatcherProvider.get();
    instance.pageManager = pageManagerProvider.get();
    instance.authorizeManager = authorizeManagerProvider.get();
    instance.boardProvider = boardProviderProvider.get();
    return instance;
  }

  public static DisabledBoardPolicyFactory create(Provider<? extends android.content.Context> contextProvider, Provider<? extends com.edu.classroom.base.imagecache.ImageCacheConfig> environmentProvider, Provider<? extends com.edu.classroom.base.user.UserParams> accountInfoProvider, Provider<? extends String> roomIdProvider, Provider<? extends com.edu.classroom.board.listener.ClassroomSession> dataProviderProvider, Provider<? extends com.edu.classroom.board.log.DoodleLogger> doodleLoggerProvider, Provider<? extends com.edu.classroom.board.listener.MessageChannel> doodleSenderProvider, Provider<? extends com.edu.classroom.message.MessageBus> messageDispatcherProvider, Provider<? extends com.edu.classroom.page.api.PageDataProvider> pageManagerProvider, Provider<? extends com.edu.classroom.auth.api.GroupAuthSource> authorizeManagerProvider, Provider<? extends com.edu.classroom.board.BoardStateListener> boardProviderProvider) {
    return new DisabledBoardPolicyFactory(contextProvider, environmentProvider, accountInfoProvider, roomIdProvider, dataProviderProvider, doodleLoggerProvider, doodleSenderProvider, messageDispatcherProvider, pageManagerProvider, authorizeManagerProvider, boardProviderProvider);
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static DisabledBoardPolicy newInstance() {
    return new DisabledBoardPolicy();
  }
}
