/*
 * Every get() goes through newInstance() and so yields a separate InteractiveStatusInfoDecoder.
 * create() hands out a single stateless factory, though the public constructor still allows extra
 * copies.
 */
package com.edu.classroom.courseware.decoder;

import dagger.internal.Factory;

/**
 * Dagger factory (replay): the decoder of "interactive_status" messages, a new one on each get(). Typed as the
 * message map's value type.
 */
public final class InteractiveStatusHandlerFactory implements Factory<com.edu.classroom.message.MessageDecoder<?>> {
  public InteractiveStatusHandlerFactory() {
  }

  @Override
  public InteractiveStatusInfoDecoder get() {
    InteractiveStatusInfoDecoder instance = newInstance();
    return instance;
  }

  public static InteractiveStatusHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static InteractiveStatusInfoDecoder newInstance() {
    return new InteractiveStatusInfoDecoder();
  }

  private static final class InstanceHolder {
    private static final InteractiveStatusHandlerFactory INSTANCE = new InteractiveStatusHandlerFactory();
  }
}
