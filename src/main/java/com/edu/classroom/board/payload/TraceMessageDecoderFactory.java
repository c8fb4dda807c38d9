/*
 * Hands out the decoder for trace payloads. create() always returns one shared factory, and each
 * get() returns a newly constructed PayloadPbBytesParser. The return type is narrowed from the
 * generic decoder interface to that parser.
 */
package com.edu.classroom.board.payload;

import dagger.internal.Factory;

/**
 * Dagger factory: the decoder of "trace" messages (the raw packet list bytes), a new one on each
 * get(). Typed as the message map's value type.
 */
public final class TraceMessageDecoderFactory implements Factory<com.edu.classroom.message.MessageDecoder<?>> {
  public TraceMessageDecoderFactory() {
  }

  @Override
  public PayloadPbBytesParser get() {
    PayloadPbBytesParser instance = newInstance();
    return instance;
  }

  public static TraceMessageDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static PayloadPbBytesParser newInstance() {
    return new PayloadPbBytesParser();
  }

  private static final class InstanceHolder {
    /**
     * This object is built lazily by JVM class initialization the first time create() reads it,
     * exactly once.
     */
    private static final TraceMessageDecoderFactory INSTANCE = new TraceMessageDecoderFactory();
  }
}
