package com.edu.classroom.board;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory: a new BoardMessageHandler (stores a replay's board packets) on each get().
 */
public final class BoardMessageHandlerFactory implements Factory<BoardMessageHandler> {
  private final Provider<? extends String> roomIdProvider;
  private final Provider<? extends com.edu.classroom.board.repo.dao.BoardDao> boardDaoProvider;

  public BoardMessageHandlerFactory(Provider<? extends String> roomIdProvider, Provider<? extends com.edu.classroom.board.repo.dao.BoardDao> boardDaoProvider) {
    this.roomIdProvider = roomIdProvider;
    this.boardDaoProvider = boardDaoProvider;
  }

  @Override
  public BoardMessageHandler get() {
    BoardMessageHandler instance = newInstance(roomIdProvider.get(), boardDaoProvider.get());
    return instance;
  }

  public static BoardMessageHandlerFactory create(Provider<? extends String> roomIdProvider, Provider<? extends com.edu.classroom.board.repo.dao.BoardDao> boardDaoProvider) {
    return new BoardMessageHandlerFactory(roomIdProvider, boardDaoProvider);
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static BoardMessageHandler newInstance(String roomId, com.edu.classroom.board.repo.dao.BoardDao boardDao) {
    return new BoardMessageHandler(roomId, boardDao);
  }
}
