/*
 * Supplies the board DAO by calling RepositoryModule.RepositoryProviders.provideBoardDao on every
 * get(); the factory itself holds no state.
 */
package com.edu.classroom.core.db;

import com.edu.classroom.board.repo.dao.BoardDao;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Written in the form dagger-compiler gives a factory for RepositoryModule.provideBoardDao.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BoardDaoProvider implements Factory<BoardDao> {
  @Override
  public BoardDao get() {
    return newInstance();
  }

  public static BoardDaoProvider create() {
    // The holder class is loaded on first use, so the shared factory is created lazily and exactly
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static BoardDao newInstance() {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so callers never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.RepositoryProviders.provideBoardDao());
  }

  private static final class InstanceHolder {
    private static final BoardDaoProvider INSTANCE = new BoardDaoProvider();
  }
}
