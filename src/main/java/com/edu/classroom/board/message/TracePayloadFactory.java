/*
 * Supplies the decoder for trace message payloads. There is one shared factory from create(), but
 * each get() yields a new PayloadPbBytesParser. get() declares the concrete parser even though the
 * factory is typed by the wider decoder interface.
 */
package com.edu.classroom.board.message;

import dagger.internal.Factory;

/**
 * Dagger factory: the decoder of "trace" messages (the raw packet list bytes), a new one on each
 * get(). Typed as the message map's value type.
 */
public final class TracePayloadFactory implements Factory<com.edu.classroom.message.MessageDecoder<?>> {
  public TracePayloadFactory() {
  }

  @Override
  public com.edu.classroom.board.payload.PayloadPbBytesParser get() {
    com.edu.classroom.board.payload.PayloadPbBytesParser instance = newInstance();
    return instance;
  }

  public static TracePayloadFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static com.edu.classroom.board.payload.PayloadPbBytesParser newInstance() {
    return new com.edu.classroom.board.payload.PayloadPbBytesParser();
  }

  /**
   * The JVM initializes this nested class only when INSTANCE is first read, which makes the single
   * factory lazy and built once with no explicit lock.
   */
  private static final class InstanceHolder {
    private static final TracePayloadFactory INSTANCE = new TracePayloadFactory();
  }
}
