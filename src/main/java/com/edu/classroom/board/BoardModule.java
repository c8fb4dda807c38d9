package com.edu.classroom.board;

import dagger.internal.Factory;

/**
 * Dagger factory: the board's DoodleLogger for the replay's board (BoardLogger2), a new one on each get().
 */
public final class BoardModule implements Factory<BoardLogger2> {
  public BoardModule() {
  }

  @Override
  public BoardLogger2 get() {
    BoardLogger2 instance = newInstance();
    return instance;
  }

  public static BoardModule create() {
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static BoardLogger2 newInstance() {
    return new BoardLogger2();
  }

  private static final class InstanceHolder {
    private static final BoardModule INSTANCE = new BoardModule();
  }
}
