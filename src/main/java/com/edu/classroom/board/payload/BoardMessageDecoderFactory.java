/*
 * Hands out the decoder for board payloads. The factory is a single lazily created object reached
 * through create(), and every get() returns a new PayloadPbParser. get() is typed as that parser
 * instead of the generic decoder interface.
 */
package com.edu.classroom.board.payload;

import dagger.internal.Factory;

/**
 * Dagger factory: the decoder of "board" messages (the raw packet list bytes), a new one on each
 * get(). Typed as the message map's value type.
 */
public final class BoardMessageDecoderFactory implements Factory<com.edu.classroom.message.MessageDecoder<?>> {
  public BoardMessageDecoderFactory() {
  }

  @Override
  public PayloadPbParser get() {
    PayloadPbParser instance = newInstance();
    return instance;
  }

  public static BoardMessageDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static PayloadPbParser newInstance() {
    return new PayloadPbParser();
  }

  private static final class InstanceHolder {
    /**
     * The JVM creates this instance on first use of the holder class, once and without explicit
     * synchronization.
     */
    private static final BoardMessageDecoderFactory INSTANCE = new BoardMessageDecoderFactory();
  }
}
