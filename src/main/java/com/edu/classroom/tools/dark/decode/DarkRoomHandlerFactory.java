/*
 * Makes DarkRoomMessageDecoder objects. get returns each one as a wildcard MessageDecoder, and
 * newInstance keeps the concrete type. Each call creates a new decoder that needs no inputs.
 */
package com.edu.classroom.tools.dark.decode;

import com.edu.classroom.message.MessageDecoder;

import dagger.internal.Factory;

/**
 * Dagger factory (generated style): the decoder of "dark_room" channel messages.
 */
public final class DarkRoomHandlerFactory implements Factory<MessageDecoder<?>> {
  @Override
  public MessageDecoder<?> get() {
    return newInstance();
  }

  public static DarkRoomHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DarkRoomMessageDecoder newInstance() {
    return new DarkRoomMessageDecoder();
  }

  /**
   * The shared factory is made once, when create first touches this holder.
   */
  private static final class InstanceHolder {
    private static final DarkRoomHandlerFactory INSTANCE = new DarkRoomHandlerFactory();
  }
}
