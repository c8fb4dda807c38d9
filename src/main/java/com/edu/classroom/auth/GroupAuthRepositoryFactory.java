/*
 * Dagger factory that builds a GroupAuthRepository from a room id, a MessageBus and an
 * AuthDataDecoder, each taken from its own provider.
 */
package com.edu.classroom.auth;

import com.edu.classroom.auth.decode.AuthDataDecoder;
import com.edu.classroom.message.MessageBus;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Written in the form dagger-compiler gives a factory.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GroupAuthRepositoryFactory implements Factory<GroupAuthRepository> {
  // Supplies the String handed to the repository as its first argument, the room id.
  private final Provider<String> roomIdProvider;

  private final Provider<MessageBus> messageBusProvider;

  private final Provider<AuthDataDecoder> authDataDecoderProvider;

  public GroupAuthRepositoryFactory(Provider<String> roomIdProvider, Provider<MessageBus> messageBusProvider, Provider<AuthDataDecoder> authDataDecoderProvider) {
    this.roomIdProvider = roomIdProvider;
    this.messageBusProvider = messageBusProvider;
    this.authDataDecoderProvider = authDataDecoderProvider;
  }

  @Override
  public GroupAuthRepository get() {
    // All three providers are asked on every call, in the order room id, message bus, decoder, and
    // a new repository is built each time.
    return newInstance(roomIdProvider.get(), messageBusProvider.get(), authDataDecoderProvider.get());
  }

  public static GroupAuthRepositoryFactory create(Provider<String> roomIdProvider, Provider<MessageBus> messageBusProvider, Provider<AuthDataDecoder> authDataDecoderProvider) {
    return new GroupAuthRepositoryFactory(roomIdProvider, messageBusProvider, authDataDecoderProvider);
  }

  // Direct constructor call for a component that already holds the three values; the argument
  // order must match GroupAuthRepository's constructor.
  public static GroupAuthRepository newInstance(String roomId, MessageBus messageBus, AuthDataDecoder authDataDecoder) {
    return new GroupAuthRepository(roomId, messageBus, authDataDecoder);
  }
}
