/*
 * Builds the room's BallotManager from three providers: the constructor stores them, and get()
 * resolves each one and passes the results to newInstance().
 */
package com.edu.classroom.tools.ballot;

import com.edu.classroom.message.MessageBus;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory (generated style): the room's ballot manager.
 */
public final class BallotManagerFactory implements Factory<BallotManager> {
  private final Provider<BallotRepository> repoProvider;

  private final Provider<MessageBus> messageDispatcherProvider;

  /**
   * Supplies the room id string given to each manager.
   */
  private final Provider<String> roomIdProvider;

  public BallotManagerFactory(Provider<BallotRepository> repoProvider,
      Provider<MessageBus> messageDispatcherProvider,
      Provider<String> roomIdProvider) {
    this.repoProvider = repoProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.roomIdProvider = roomIdProvider;
  }

  @Override
  public BallotManager get() {
    // Every call resolves all three providers again and makes a new manager; nothing is cached
    // here.
    return newInstance(repoProvider.get(), messageDispatcherProvider.get(), roomIdProvider.get());
  }

  public static BallotManagerFactory create(Provider<BallotRepository> repoProvider,
      Provider<MessageBus> messageDispatcherProvider,
      Provider<String> roomIdProvider) {
    // Unlike the input-free factories, create() makes a new factory on each call.
    return new BallotManagerFactory(repoProvider, messageDispatcherProvider, roomIdProvider);
  }

  public static BallotManager newInstance(BallotRepository repo, MessageBus messageDispatcher, String roomId) {
    return new BallotManager(repo, messageDispatcher, roomId);
  }
}
