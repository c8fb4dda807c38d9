/*
 * Supplies the message DAO by calling RepositoryModule.RepositoryProviders.provideMessageDao on
 * every get(). checkNotNullFromProvides turns a null result from that method into a
 * NullPointerException.
 */
package com.edu.classroom.core.db;

import com.edu.classroom.message.repo.database.dao.MessageDao;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Written in the form dagger-compiler gives a factory for RepositoryModule.provideMessageDao.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageDaoProvider implements Factory<MessageDao> {
  @Override
  public MessageDao get() {
    return newInstance();
  }

  public static MessageDaoProvider create() {
    // All callers share one stateless factory, which is created when InstanceHolder is first
    // loaded.
    return InstanceHolder.INSTANCE;
  }

  public static MessageDao newInstance() {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.RepositoryProviders.provideMessageDao());
  }

  private static final class InstanceHolder {
    private static final MessageDaoProvider INSTANCE = new MessageDaoProvider();
  }
}
