/*
 * Supplies a new UserWindowModeChangeDecoder on each get(), through newInstance() and the
 * no-argument constructor. The factory holds no fields, so one instance serves all callers of
 * create(); it is made only when create() first reads InstanceHolder.
 */
package com.edu.classroom.courseware.message;

import dagger.internal.Factory;

/**
 * Dagger factory: the decoder of "user_window_mode_change" messages, a new one on each get(). Typed as the message
 * map's value type.
 */
public final class UserWindowModeDecoderFactory implements Factory<com.edu.classroom.message.MessageDecoder<?>> {
  public UserWindowModeDecoderFactory() {
  }

  @Override
  public com.edu.classroom.courseware.decoder.UserWindowModeChangeDecoder get() {
    com.edu.classroom.courseware.decoder.UserWindowModeChangeDecoder instance = newInstance();
    return instance;
  }

  public static UserWindowModeDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static com.edu.classroom.courseware.decoder.UserWindowModeChangeDecoder newInstance() {
    return new com.edu.classroom.courseware.decoder.UserWindowModeChangeDecoder();
  }

  /**
   * The JVM initializes this once on first access, so concurrent create() calls all see the same
   * INSTANCE.
   */
  private static final class InstanceHolder {
    private static final UserWindowModeDecoderFactory INSTANCE = new UserWindowModeDecoderFactory();
  }
}
