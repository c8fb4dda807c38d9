/*
 * Supplies a new DefaultChatMessageDecoder on every get(), typed as MessageDecoder<?>, while
 * newInstance() keeps the concrete type.
 */
package com.edu.classroom.im.decoder;

import com.edu.classroom.message.MessageDecoder;

import dagger.internal.Factory;

/**
 * Dagger factory (generated style): the decoder of "chat" channel messages (decoded on the classroom's single thread).
 */
public final class ChatMessageDecoderFactory implements Factory<MessageDecoder<?>> {
  @Override
  public MessageDecoder<?> get() {
    return newInstance();
  }

  public static ChatMessageDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultChatMessageDecoder newInstance() {
    return new DefaultChatMessageDecoder();
  }

  /**
   * Loaded on the first create(), so the factory INSTANCE is built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final ChatMessageDecoderFactory INSTANCE = new ChatMessageDecoderFactory();
  }
}
