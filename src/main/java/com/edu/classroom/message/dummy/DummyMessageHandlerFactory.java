/*
 * Supplies DummyMessageHandler instances: get() and newInstance() construct a new handler each
 * time, and create() returns one shared factory.
 */
package com.edu.classroom.message.dummy;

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
public final class DummyMessageHandlerFactory implements Factory<DummyMessageHandler> {
  @Override
  public DummyMessageHandler get() {
    return newInstance();
  }

  public static DummyMessageHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DummyMessageHandler newInstance() {
    return new DummyMessageHandler();
  }

  // The holder class defers building INSTANCE until create() first touches it, and class
  // initialization makes that happen only once.
  private static final class InstanceHolder {
    private static final DummyMessageHandlerFactory INSTANCE = new DummyMessageHandlerFactory();
  }
}
