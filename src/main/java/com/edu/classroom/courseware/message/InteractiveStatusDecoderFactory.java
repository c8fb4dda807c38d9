/*
 * Each get() returns a new InteractiveStatusInfoDecoder, as InteractiveStatusHandlerFactory also
 * does for the same type. The factory is stateless, and create() returns a single instance that
 * the JVM builds on first access to InstanceHolder.
 */
package com.edu.classroom.courseware.message;

import dagger.internal.Factory;

/**
 * Dagger factory: the decoder of "interactive_status" messages, a new one on each get(). Typed as the message
 * map's value type.
 */
public final class InteractiveStatusDecoderFactory implements Factory<com.edu.classroom.message.MessageDecoder<?>> {
  public InteractiveStatusDecoderFactory() {
  }

  @Override
  public com.edu.classroom.courseware.decoder.InteractiveStatusInfoDecoder get() {
    com.edu.classroom.courseware.decoder.InteractiveStatusInfoDecoder instance = newInstance();
    return instance;
  }

  /**
   * Always returns the same object; calling the public constructor is the only way to get another.
   */
  public static InteractiveStatusDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static com.edu.classroom.courseware.decoder.InteractiveStatusInfoDecoder newInstance() {
    return new com.edu.classroom.courseware.decoder.InteractiveStatusInfoDecoder();
  }

  private static final class InstanceHolder {
    private static final InteractiveStatusDecoderFactory INSTANCE = new InteractiveStatusDecoderFactory();
  }
}
