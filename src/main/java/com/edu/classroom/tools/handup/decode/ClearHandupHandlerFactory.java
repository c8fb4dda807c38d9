/*
 * Makes HandsUpTipDecoder objects. get returns each one as a wildcard MessageDecoder, and
 * newInstance keeps the concrete type. Each call builds a new decoder with no inputs.
 */
package com.edu.classroom.tools.handup.decode;

import com.edu.classroom.message.MessageDecoder;

import dagger.internal.Factory;

/**
 * Dagger factory (generated style): the decoder of "clear_handup" channel messages (ClearHandUpTips).
 */
public final class ClearHandupHandlerFactory implements Factory<MessageDecoder<?>> {
  @Override
  public MessageDecoder<?> get() {
    return newInstance();
  }

  public static ClearHandupHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HandsUpTipDecoder newInstance() {
    return new HandsUpTipDecoder();
  }

  /**
   * Holder idiom: the single factory is created lazily on the first create call.
   */
  private static final class InstanceHolder {
    private static final ClearHandupHandlerFactory INSTANCE = new ClearHandupHandlerFactory();
  }
}
