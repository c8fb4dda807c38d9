/*
 * Makes a new UserWindowModeChangeDecoder per get() through newInstance(), and nothing is cached.
 * create() returns a shared, stateless factory that InstanceHolder creates lazily.
 */
package com.edu.classroom.courseware.decoder;

import dagger.internal.Factory;

/**
 * Dagger factory (replay): the decoder of "user_window_mode_change" messages, a new one on each get(). Typed as the
 * message map's value type.
 */
public final class UserWindowModeHandlerFactory implements Factory<com.edu.classroom.message.MessageDecoder<?>> {
  public UserWindowModeHandlerFactory() {
  }

  /**
   * Overrides Factory.get() with the concrete decoder type, so callers of this class need no cast
   * while the map still sees a MessageDecoder<?>.
   */
  @Override
  public UserWindowModeChangeDecoder get() {
    UserWindowModeChangeDecoder instance = newInstance();
    return instance;
  }

  public static UserWindowModeHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static UserWindowModeChangeDecoder newInstance() {
    return new UserWindowModeChangeDecoder();
  }

  private static final class InstanceHolder {
    private static final UserWindowModeHandlerFactory INSTANCE = new UserWindowModeHandlerFactory();
  }
}
