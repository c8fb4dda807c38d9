/*
 * Builds BallotRepositoryImpl objects and hands them out as BallotRepository; each get or
 * newInstance call makes a new instance that needs no dependencies.
 */
package com.edu.classroom.tools.ballot;

import dagger.internal.Factory;

/**
 * Dagger factory (generated style): the ballot repository (BallotRepositoryImpl bound as BallotRepository).
 */
public final class BallotRepositoryFactory implements Factory<BallotRepository> {
  @Override
  public BallotRepository get() {
    return newInstance();
  }

  public static BallotRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BallotRepository newInstance() {
    return new BallotRepositoryImpl();
  }

  /**
   * Holder idiom: the shared factory is built on the first create call, and class initialisation
   * ensures only one is made.
   */
  private static final class InstanceHolder {
    private static final BallotRepositoryFactory INSTANCE = new BallotRepositoryFactory();
  }
}
