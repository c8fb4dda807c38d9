/*
 * Supplies the decoder for board message payloads. create() always returns the same factory
 * object, while get() builds a new PayloadPbParser on every call. The override narrows the
 * declared MessageDecoder<?> return type to the concrete parser, which Java allows.
 */
package com.edu.classroom.board.message;

import dagger.internal.Factory;

/**
 * Dagger factory: the decoder of "board" messages (the raw packet list bytes), a new one on each
 * get(). Typed as the message map's value type.
 */
public final class BoardPayloadFactory implements Factory<com.edu.classroom.message.MessageDecoder<?>> {
  public BoardPayloadFactory() {
  }

  @Override
  public com.edu.classroom.board.payload.PayloadPbParser get() {
    com.edu.classroom.board.payload.PayloadPbParser instance = newInstance();
    return instance;
  }

  public static BoardPayloadFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static com.edu.classroom.board.payload.PayloadPbParser newInstance() {
    return new com.edu.classroom.board.payload.PayloadPbParser();
  }

  /**
   * Holder idiom: the JVM initializes this class on first access to INSTANCE, so the shared
   * factory is built lazily, exactly once and without locking.
   */
  private static final class InstanceHolder {
    private static final BoardPayloadFactory INSTANCE = new BoardPayloadFactory();
  }
}
