/*
 * Creates the live room's BuzzerHandler from a BuzzerRepo and the room's MessageBus, both passed
 * to its constructor. Each get() calls both providers, so two handlers share a repository or bus
 * only if those providers return the same object.
 */
package com.edu.classroom.buzzer.control;

import com.edu.classroom.buzzer.repository.BuzzerRepo;
import com.edu.classroom.message.MessageBus;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory (generated style): the live room's buzzer manager.
 */
public final class BuzzerHandlerFactory implements Factory<BuzzerHandler> {
  /**
   * The provider types are exact rather than wildcards, so only providers declared for BuzzerRepo
   * and MessageBus fit.
   */
  private final Provider<BuzzerRepo> buzzerRepoProvider;

  private final Provider<MessageBus> messageDispatcherProvider;

  public BuzzerHandlerFactory(Provider<BuzzerRepo> buzzerRepoProvider,
      Provider<MessageBus> messageDispatcherProvider) {
    this.buzzerRepoProvider = buzzerRepoProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  @Override
  public BuzzerHandler get() {
    return newInstance(buzzerRepoProvider.get(), messageDispatcherProvider.get());
  }

  public static BuzzerHandlerFactory create(Provider<BuzzerRepo> buzzerRepoProvider,
      Provider<MessageBus> messageDispatcherProvider) {
    return new BuzzerHandlerFactory(buzzerRepoProvider, messageDispatcherProvider);
  }

  /**
   * Builds the handler straight from given values and skips the providers.
   */
  public static BuzzerHandler newInstance(BuzzerRepo buzzerRepo, MessageBus messageDispatcher) {
    return new BuzzerHandler(buzzerRepo, messageDispatcher);
  }
}
