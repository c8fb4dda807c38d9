/*
 * Supplies a BatchDao by calling RepositoryModule.RepositoryProviders.provideMessageRepository on
 * every get(). checkNotNullFromProvides throws a NullPointerException if that method returns null.
 */
package com.edu.classroom.core.db;

import com.edu.classroom.message.repo.database.dao.BatchDao;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Written in the form dagger-compiler gives a factory for RepositoryModule.provideMessageRepository (the BatchDao).
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoomDatabaseProvider implements Factory<BatchDao> {
  @Override
  public BatchDao get() {
    return newInstance();
  }

  public static RoomDatabaseProvider create() {
    // All callers share one stateless factory, built lazily and once when InstanceHolder is first
    // loaded.
    return InstanceHolder.INSTANCE;
  }

  public static BatchDao newInstance() {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.RepositoryProviders.provideMessageRepository());
  }

  private static final class InstanceHolder {
    private static final RoomDatabaseProvider INSTANCE = new RoomDatabaseProvider();
  }
}
