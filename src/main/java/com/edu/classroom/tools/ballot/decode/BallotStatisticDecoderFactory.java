/*
 * Makes BallotStatisticDecoder objects. get returns each one as a wildcard MessageDecoder, while
 * newInstance keeps the concrete type. Every call builds a fresh decoder that needs no inputs.
 */
package com.edu.classroom.tools.ballot.decode;

import com.edu.classroom.message.MessageDecoder;

import dagger.internal.Factory;

/**
 * Dagger factory (generated style): the decoder of "ballot_statistic" channel messages.
 */
public final class BallotStatisticDecoderFactory implements Factory<MessageDecoder<?>> {
  @Override
  public MessageDecoder<?> get() {
    return newInstance();
  }

  public static BallotStatisticDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BallotStatisticDecoder newInstance() {
    return new BallotStatisticDecoder();
  }

  /**
   * The single shared factory is built lazily when create first loads this holder class.
   */
  private static final class InstanceHolder {
    private static final BallotStatisticDecoderFactory INSTANCE = new BallotStatisticDecoderFactory();
  }
}
