/*
 * Supplies MarkProvider with no inputs: create() always returns the one factory in InstanceHolder,
 * and each get() builds a new provider through newInstance().
 */
package com.edu.classroom.tools;

import dagger.internal.Factory;

/**
 * Dagger factory (generated style): the playback marks provider.
 */
public final class MarkProviderFactory implements Factory<MarkProvider> {
  @Override
  public MarkProvider get() {
    return newInstance();
  }

  public static MarkProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MarkProvider newInstance() {
    return new MarkProvider();
  }

  private static final class InstanceHolder {
    private static final MarkProviderFactory INSTANCE = new MarkProviderFactory();
  }
}
