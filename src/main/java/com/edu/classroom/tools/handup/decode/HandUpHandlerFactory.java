/*
 * Makes StudentHandUpAttrDecoder objects. get returns each one as a wildcard MessageDecoder, and
 * newInstance keeps the concrete type. Every call builds a new decoder with no inputs.
 */
package com.edu.classroom.tools.handup.decode;

import com.edu.classroom.message.MessageDecoder;

import dagger.internal.Factory;

/**
 * Dagger factory (generated style): the decoder of "hand_up" channel messages (UserHandUpAttr).
 */
public final class HandUpHandlerFactory implements Factory<MessageDecoder<?>> {
  @Override
  public MessageDecoder<?> get() {
    return newInstance();
  }

  public static HandUpHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StudentHandUpAttrDecoder newInstance() {
    return new StudentHandUpAttrDecoder();
  }

  /**
   * The shared factory is built once, lazily, when create first loads this holder.
   */
  private static final class InstanceHolder {
    private static final HandUpHandlerFactory INSTANCE = new HandUpHandlerFactory();
  }
}
