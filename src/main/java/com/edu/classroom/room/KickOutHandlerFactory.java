package com.edu.classroom.room;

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
public final class KickOutHandlerFactory implements Factory<KickOutMessageHandler> {
  @Override
  public KickOutMessageHandler get() {
    return newInstance();
  }

  public static KickOutHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KickOutMessageHandler newInstance() {
    return new KickOutMessageHandler();
  }

  private static final class InstanceHolder {
    private static final KickOutHandlerFactory INSTANCE = new KickOutHandlerFactory();
  }
}
