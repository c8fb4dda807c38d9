/*
 * Binds BuzzerRepo to a new BuzzerRepoImpl on every get(). The factory itself is one object,
 * created on the first call to create().
 */
package com.edu.classroom.buzzer.repository;

import dagger.internal.Factory;

/**
 * Dagger factory (generated style): the room's buzzer repository (BuzzerRepoImpl bound as BuzzerRepo).
 */
public final class BuzzerRepoFactory implements Factory<BuzzerRepo> {
  @Override
  public BuzzerRepo get() {
    return newInstance();
  }

  public static BuzzerRepoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuzzerRepo newInstance() {
    // Takes no arguments, so each repository starts without any shared dependencies from this
    // factory.
    return new BuzzerRepoImpl();
  }

  private static final class InstanceHolder {
    private static final BuzzerRepoFactory INSTANCE = new BuzzerRepoFactory();
  }
}
