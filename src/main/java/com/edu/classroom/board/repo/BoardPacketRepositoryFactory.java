/*
 * Builds repositories of board history. The one-argument create() makes the live
 * BoardPacketRepository from a RetrofitClient. The two-argument create() returns an anonymous
 * factory for the replay's BoardPacketRepository2, which needs a BoardDao as well. Both factories
 * call their providers on every get(), so each call yields a new repository.
 */
package com.edu.classroom.board.repo;

import com.edu.classroom.board.repo.dao.BoardDao;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory: a new BoardPacketRepository (board history from the server) on each get(). The
 * replay builds its recorded repository through create(boardDao, retrofit).
 */
public final class BoardPacketRepositoryFactory implements Factory<BoardPacketRepository> {
  private final Provider<? extends com.edu.classroom.base.network.RetrofitClient> retrofitProvider;

  public BoardPacketRepositoryFactory(Provider<? extends com.edu.classroom.base.network.RetrofitClient> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BoardPacketRepository get() {
    BoardPacketRepository instance = newInstance(retrofitProvider.get());
    return instance;
  }

  public static BoardPacketRepositoryFactory create(Provider<? extends com.edu.classroom.base.network.RetrofitClient> retrofitProvider) {
    return new BoardPacketRepositoryFactory(retrofitProvider);
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static BoardPacketRepository newInstance(com.edu.classroom.base.network.RetrofitClient retrofit) {
    return new BoardPacketRepository(retrofit);
  }

  /** The replay's repository: packets stored from the recorded messages, the server otherwise. */
  public static Factory<BoardPacketRepository2> create(
      final Provider<? extends BoardDao> boardDaoProvider,
      final Provider<? extends com.edu.classroom.base.network.RetrofitClient> retrofitProvider) {
    // Java tells this overload from the one-argument create() by argument count. Each call returns
    // a new anonymous factory, not a shared one.
    return new Factory<BoardPacketRepository2>() {
      @Override
      public BoardPacketRepository2 get() {
        // The dao comes first and the client second, matching the constructor. Both are taken from
        // their providers again for each repository.
        return new BoardPacketRepository2(boardDaoProvider.get(), retrofitProvider.get());
      }
    };
  }
}
