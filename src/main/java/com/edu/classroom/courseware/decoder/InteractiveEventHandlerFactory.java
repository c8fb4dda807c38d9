/*
 * Gives Dagger a new InteractiveEventDecoder on every get(), made by newInstance() through the
 * no-argument constructor, so no decoder is ever reused. The factory holds no state, so create()
 * returns one shared factory, which InstanceHolder builds the first time create() runs.
 */
package com.edu.classroom.courseware.decoder;

import dagger.internal.Factory;

/**
 * Dagger factory (replay): the decoder of "interactive_event" messages, a new one on each get(). Typed as the
 * message map's value type.
 */
public final class InteractiveEventHandlerFactory implements Factory<com.edu.classroom.message.MessageDecoder<?>> {
  public InteractiveEventHandlerFactory() {
  }

  @Override
  public InteractiveEventDecoder get() {
    InteractiveEventDecoder instance = newInstance();
    return instance;
  }

  public static InteractiveEventHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static InteractiveEventDecoder newInstance() {
    return new InteractiveEventDecoder();
  }

  private static final class InstanceHolder {
    private static final InteractiveEventHandlerFactory INSTANCE = new InteractiveEventHandlerFactory();
  }
}
