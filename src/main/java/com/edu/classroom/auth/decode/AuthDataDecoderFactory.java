/*
 * Dagger factory for AuthDataDecoder, which needs no dependencies, so one shared factory serves
 * every caller.
 */
package com.edu.classroom.auth.decode;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

/**
 * Written in the form dagger-compiler gives a factory.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthDataDecoderFactory implements Factory<AuthDataDecoder> {
  @Override
  public AuthDataDecoder get() {
    // Still returns a new decoder on every call; only the factory is shared.
    return newInstance();
  }

  public static AuthDataDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthDataDecoder newInstance() {
    return new AuthDataDecoder();
  }

  // INSTANCE is built once, when create first touches this class.
  private static final class InstanceHolder {
    private static final AuthDataDecoderFactory INSTANCE = new AuthDataDecoderFactory();
  }
}
