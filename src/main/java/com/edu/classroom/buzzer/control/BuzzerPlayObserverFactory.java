/*
 * Creates the playback room's BuzzerPlayObserver from the repository and message bus that the live
 * handler also takes, plus a StimulateListener. All three go through the constructor, and get()
 * resolves them from their providers on every call.
 */
package com.edu.classroom.buzzer.control;

import com.edu.classroom.buzzer.repository.BuzzerRepo;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.playback.control.StimulateListener;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory (generated style): the playback room's buzzer manager, which also follows the player.
 */
public final class BuzzerPlayObserverFactory implements Factory<BuzzerPlayObserver> {
  private final Provider<BuzzerRepo> buzzerRepoProvider;

  private final Provider<MessageBus> messageDispatcherProvider;

  /**
   * The third dependency, which BuzzerHandlerFactory does not have; it is always passed last,
   * after the repository and the bus.
   */
  private final Provider<StimulateListener> playStatusHandlerProvider;

  public BuzzerPlayObserverFactory(Provider<BuzzerRepo> buzzerRepoProvider,
      Provider<MessageBus> messageDispatcherProvider,
      Provider<StimulateListener> playStatusHandlerProvider) {
    this.buzzerRepoProvider = buzzerRepoProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.playStatusHandlerProvider = playStatusHandlerProvider;
  }

  @Override
  public BuzzerPlayObserver get() {
    // Providers are read in constructor order: repository, bus, then listener.
    return newInstance(buzzerRepoProvider.get(), messageDispatcherProvider.get(), playStatusHandlerProvider.get());
  }

  public static BuzzerPlayObserverFactory create(Provider<BuzzerRepo> buzzerRepoProvider,
      Provider<MessageBus> messageDispatcherProvider,
      Provider<StimulateListener> playStatusHandlerProvider) {
    return new BuzzerPlayObserverFactory(buzzerRepoProvider, messageDispatcherProvider, playStatusHandlerProvider);
  }

  /**
   * Lets a caller holding all three values build the observer without providers.
   */
  public static BuzzerPlayObserver newInstance(BuzzerRepo buzzerRepo, MessageBus messageDispatcher, StimulateListener playStatusHandler) {
    return new BuzzerPlayObserver(buzzerRepo, messageDispatcher, playStatusHandler);
  }
}
