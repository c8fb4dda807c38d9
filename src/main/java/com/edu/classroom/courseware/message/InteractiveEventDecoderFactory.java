/*
 * Builds InteractiveEventDecoder objects, the same type InteractiveEventHandlerFactory builds.
 * Each factory's get() returns a new decoder through newInstance(), so no decoder is shared
 * between the two factories or between calls. create() returns one factory, made lazily in
 * InstanceHolder.
 */
package com.edu.classroom.courseware.message;

import dagger.internal.Factory;

/**
 * Dagger factory: the decoder of "interactive_event" messages, a new one on each get(). Typed as the message
 * map's value type.
 */
public final class InteractiveEventDecoderFactory implements Factory<com.edu.classroom.message.MessageDecoder<?>> {
  public InteractiveEventDecoderFactory() {
  }

  /**
   * The return type is narrowed to the concrete decoder, which still satisfies the
   * MessageDecoder<?> type of Factory.
   */
  @Override
  public com.edu.classroom.courseware.decoder.InteractiveEventDecoder get() {
    com.edu.classroom.courseware.decoder.InteractiveEventDecoder instance = newInstance();
    return instance;
  }

  public static InteractiveEventDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static com.edu.classroom.courseware.decoder.InteractiveEventDecoder newInstance() {
    return new com.edu.classroom.courseware.decoder.InteractiveEventDecoder();
  }

  private static final class InstanceHolder {
    private static final InteractiveEventDecoderFactory INSTANCE = new InteractiveEventDecoderFactory();
  }
}
