/*
 * Creates a MessageRepo from five provided values, asking each provider again on every get(), so
 * each call yields a new repo built from whatever the providers return at that moment.
 */
package com.edu.classroom.message.repo;

import com.edu.classroom.message.MessageBus;
import com.edu.classroom.message.repo.database.dao.BatchDao;
import com.edu.classroom.message.repo.store.MessageStore;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Written in the form dagger-compiler gives a factory.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageRepoFactory implements Factory<MessageRepo> {
  // Room id and user id are both Provider<String>, so swapping them at a call site still compiles;
  // only the argument position keeps them apart.
  private final Provider<String> roomIdProvider;

  private final Provider<String> userIdProvider;

  private final Provider<MessageBus> messageBusProvider;

  private final Provider<BatchDao> playbackInfoDaoProvider;

  private final Provider<MessageStore> dataSourceProvider;

  public MessageRepoFactory(Provider<String> roomIdProvider, Provider<String> userIdProvider, Provider<MessageBus> messageBusProvider, Provider<BatchDao> playbackInfoDaoProvider, Provider<MessageStore> dataSourceProvider) {
    this.roomIdProvider = roomIdProvider;
    this.userIdProvider = userIdProvider;
    this.messageBusProvider = messageBusProvider;
    this.playbackInfoDaoProvider = playbackInfoDaoProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public MessageRepo get() {
    // Values are fetched in constructor order: room id, user id, bus, batch DAO, message store.
    return newInstance(roomIdProvider.get(), userIdProvider.get(), messageBusProvider.get(), playbackInfoDaoProvider.get(), dataSourceProvider.get());
  }

  // create only wraps the constructor; no provider is read until get().
  public static MessageRepoFactory create(Provider<String> roomIdProvider, Provider<String> userIdProvider, Provider<MessageBus> messageBusProvider, Provider<BatchDao> playbackInfoDaoProvider, Provider<MessageStore> dataSourceProvider) {
    return new MessageRepoFactory(roomIdProvider, userIdProvider, messageBusProvider, playbackInfoDaoProvider, dataSourceProvider);
  }

  // Constructs directly without providers; the argument order matches get() and must match
  // MessageRepo's constructor.
  public static MessageRepo newInstance(String roomId, String userId, MessageBus messageBus, BatchDao playbackInfoDao, MessageStore dataSource) {
    return new MessageRepo(roomId, userId, messageBus, playbackInfoDao, dataSource);
  }
}
