/*
 * Provides a new CallOneInfoDecoder on each get(), exposed as MessageDecoder<?>, while create()
 * returns one shared factory from its holder.
 */
package com.edu.classroom.im.decoder;

import com.edu.classroom.message.MessageDecoder;

import dagger.internal.Factory;

/**
 * Dagger factory (generated style): the decoder of "call_one" channel messages.
 */
public final class CallOneDecoderFactory implements Factory<MessageDecoder<?>> {
  @Override
  public MessageDecoder<?> get() {
    return newInstance();
  }

  public static CallOneDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Declares the concrete decoder type, so direct callers get a CallOneInfoDecoder without a cast.
   */
  public static CallOneInfoDecoder newInstance() {
    return new CallOneInfoDecoder();
  }

  private static final class InstanceHolder {
    private static final CallOneDecoderFactory INSTANCE = new CallOneDecoderFactory();
  }
}
