/*
 * Makes CameraMicStateDecoder objects and is typed by that concrete class. Every get or
 * newInstance call builds a new decoder with no inputs, and create always returns the same
 * factory.
 */
package com.edu.classroom.user.decode;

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
public final class UserCameraHandlerFactory implements Factory<CameraMicStateDecoder> {
  @Override
  public CameraMicStateDecoder get() {
    return newInstance();
  }

  public static UserCameraHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CameraMicStateDecoder newInstance() {
    return new CameraMicStateDecoder();
  }

  // The holder class is initialised on the first create call, which builds the single factory
  // exactly once.
  private static final class InstanceHolder {
    private static final UserCameraHandlerFactory INSTANCE = new UserCameraHandlerFactory();
  }
}
