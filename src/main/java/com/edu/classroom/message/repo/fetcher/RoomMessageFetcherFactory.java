/*
 * Dependency-injection factory for RoomMessageFetcher: get() builds a new fetcher on each call,
 * using whatever MessageDao the provider returns then. create() and the constructor only store the
 * provider; newInstance() builds a fetcher from a DAO the caller already has, with no provider
 * involved.
 */
package com.edu.classroom.message.repo.fetcher;

import com.edu.classroom.message.repo.database.dao.MessageDao;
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
public final class RoomMessageFetcherFactory implements Factory<RoomMessageFetcher> {
  private final Provider<MessageDao> messageDaoProvider;

  public RoomMessageFetcherFactory(Provider<MessageDao> messageDaoProvider) {
    this.messageDaoProvider = messageDaoProvider;
  }

  @Override
  public RoomMessageFetcher get() {
    return newInstance(messageDaoProvider.get());
  }

  public static RoomMessageFetcherFactory create(Provider<MessageDao> messageDaoProvider) {
    return new RoomMessageFetcherFactory(messageDaoProvider);
  }

  public static RoomMessageFetcher newInstance(MessageDao messageDao) {
    return new RoomMessageFetcher(messageDao);
  }
}
