/*
 * Builds a PlaybackRoomRepository for Dagger from a RetrofitClient and a BatchDao. The factory
 * stores one provider for each, and every get call asks both providers again and passes the
 * results to newInstance, which calls the constructor in the same argument order.
 */
package com.edu.classroom.room.repo;

import com.edu.classroom.base.network.RetrofitClient;
import com.edu.classroom.message.repo.database.dao.BatchDao;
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
public final class PlaybackRoomRepositoryFactory implements Factory<PlaybackRoomRepository> {
  private final Provider<RetrofitClient> retrofitProvider;

  private final Provider<BatchDao> playbackDaoProvider;

  public PlaybackRoomRepositoryFactory(Provider<RetrofitClient> retrofitProvider, Provider<BatchDao> playbackDaoProvider) {
    this.retrofitProvider = retrofitProvider;
    this.playbackDaoProvider = playbackDaoProvider;
  }

  @Override
  public PlaybackRoomRepository get() {
    // The providers are read here, not when the factory is built, so each repository gets what the
    // bindings supply at that moment; retrofit is asked before the DAO.
    return newInstance(retrofitProvider.get(), playbackDaoProvider.get());
  }

  public static PlaybackRoomRepositoryFactory create(Provider<RetrofitClient> retrofitProvider, Provider<BatchDao> playbackDaoProvider) {
    return new PlaybackRoomRepositoryFactory(retrofitProvider, playbackDaoProvider);
  }

  public static PlaybackRoomRepository newInstance(RetrofitClient retrofit, BatchDao playbackDao) {
    return new PlaybackRoomRepository(retrofit, playbackDao);
  }
}
