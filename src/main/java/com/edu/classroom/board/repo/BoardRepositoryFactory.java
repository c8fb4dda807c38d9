/*
 * Builds a BoardRepositoryImpl by passing it a room id and a RetrofitClient. Both are read from
 * their providers on each get(), so a repository is tied to whatever room id the provider returns
 * at that moment. A null id is passed on unchanged.
 */
package com.edu.classroom.board.repo;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory: a new BoardRepositoryImpl (pen color through auth extra) on each get().
 */
public final class BoardRepositoryFactory implements Factory<BoardRepositoryImpl> {
  private final Provider<? extends String> roomIdProvider;
  private final Provider<? extends com.edu.classroom.base.network.RetrofitClient> retrofitProvider;

  public BoardRepositoryFactory(Provider<? extends String> roomIdProvider, Provider<? extends com.edu.classroom.base.network.RetrofitClient> retrofitProvider) {
    this.roomIdProvider = roomIdProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BoardRepositoryImpl get() {
    // Room id first and client second, the same order as newInstance and the constructor.
    BoardRepositoryImpl instance = newInstance(roomIdProvider.get(), retrofitProvider.get());
    return instance;
  }

  public static BoardRepositoryFactory create(Provider<? extends String> roomIdProvider, Provider<? extends com.edu.classroom.base.network.RetrofitClient> retrofitProvider) {
    return new BoardRepositoryFactory(roomIdProvider, retrofitProvider);
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static BoardRepositoryImpl newInstance(String roomId, com.edu.classroom.base.network.RetrofitClient retrofit) {
    // Lets callers that already hold both values build the repository without going through
    // providers.
    return new BoardRepositoryImpl(roomId, retrofit);
  }
}
