/*
 * Gives a new NoOpFilter on every get() or newInstance() call; the factory itself is one shared
 * INSTANCE, returned by create().
 */
package com.edu.classroom.message.filter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

/**
 * Written in the form dagger-compiler gives a factory for NoOpFilter (the "dummy" type).
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DummyMessageFilterFactory implements Factory<NoOpFilter> {
  @Override
  public NoOpFilter get() {
    return newInstance();
  }

  public static DummyMessageFilterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // The filter takes no arguments, so this factory holds no providers and can be shared.
  public static NoOpFilter newInstance() {
    return new NoOpFilter();
  }

  private static final class InstanceHolder {
    private static final DummyMessageFilterFactory INSTANCE = new DummyMessageFilterFactory();
  }
}
