package com.edu.classroom.board;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory: a new BoardPacketFetcher on each get(), its packet source set from the provider
 * (the live repository or the replay's recorded one).
 */
public final class BoardPacketFetcherFactory implements Factory<BoardPacketFetcher> {
  private final Provider<? extends com.edu.classroom.board.repo.PacketDataSource> repoProvider;

  public BoardPacketFetcherFactory(Provider<? extends com.edu.classroom.board.repo.PacketDataSource> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public BoardPacketFetcher get() {
    BoardPacketFetcher instance = newInstance();
    instance.repo = repoProvider.get();
    return instance;
  }

  public static BoardPacketFetcherFactory create(Provider<? extends com.edu.classroom.board.repo.PacketDataSource> repoProvider) {
    return new BoardPacketFetcherFactory(repoProvider);
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static BoardPacketFetcher newInstance() {
    return new BoardPacketFetcher();
  }
}
