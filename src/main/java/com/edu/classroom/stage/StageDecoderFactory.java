/*
 * Supplies StageDecoder to the dependency graph with no inputs: create() always hands back the one
 * factory object in InstanceHolder, and each get() builds a fresh decoder through newInstance(),
 * so decoders are never reused.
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
public final class StageDecoderFactory implements Factory<StageDecoder> {
  @Override
  public StageDecoder get() {
    return newInstance();
  }

  public static StageDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StageDecoder newInstance() {
    return new StageDecoder();
  }

  private static final class InstanceHolder {
    private static final StageDecoderFactory INSTANCE = new StageDecoderFactory();
  }
}
