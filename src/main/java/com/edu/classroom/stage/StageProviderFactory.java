/*
 * Supplies StageProvider to the dependency graph with no inputs: create() always hands back the
 * single factory held by InstanceHolder, while get() and newInstance() build a new provider on
 * every call.
 */
package com.edu.classroom.stage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

/**
 * Written in the form dagger-compiler gives a factory.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StageProviderFactory implements Factory<StageProvider> {
  @Override
  public StageProvider get() {
    return newInstance();
  }

  public static StageProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StageProvider newInstance() {
    return new StageProvider();
  }

  private static final class InstanceHolder {
    private static final StageProviderFactory INSTANCE = new StageProviderFactory();
  }
}
