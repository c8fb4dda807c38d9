/*
 * Builds a DarkStatusManager from a MessageBus and a room id string, both read from providers.
 * Unlike the stateless decoder factories, each create call returns a new factory that holds its
 * two providers.
 */
package com.edu.classroom.tools.dark.state;

import com.edu.classroom.message.MessageBus;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory (generated style): the student's dark-room state.
 */
public final class DarkStatusManagerFactory implements Factory<DarkStatusManager> {
  private final Provider<MessageBus> messageDispatcherProvider;

  private final Provider<String> roomIdProvider;

  public DarkStatusManagerFactory(Provider<MessageBus> messageDispatcherProvider,
      Provider<String> roomIdProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.roomIdProvider = roomIdProvider;
  }

  @Override
  public DarkStatusManager get() {
    // The providers are asked again on every get, bus first and then room id, so each call builds
    // a separate manager from whatever values they supply.
    return newInstance(messageDispatcherProvider.get(), roomIdProvider.get());
  }

  public static DarkStatusManagerFactory create(Provider<MessageBus> messageDispatcherProvider,
      Provider<String> roomIdProvider) {
    return new DarkStatusManagerFactory(messageDispatcherProvider, roomIdProvider);
  }

  public static DarkStatusManager newInstance(MessageBus messageDispatcher, String roomId) {
    return new DarkStatusManager(messageDispatcher, roomId);
  }
}
