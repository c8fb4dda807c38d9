/*
 * Builds a FeedbackSubmitter from a room id and a MessageBus. get resolves both providers on every
 * call and passes them to newInstance, so nothing is cached and each call yields a separate
 * submitter. create only wraps the providers, and newInstance lets code that already holds the
 * values build one directly.
 */
package com.edu.classroom.feedback;

import com.edu.classroom.message.MessageBus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Written in the form dagger-compiler gives a factory: a new FeedbackSubmitter for the room on
 * each get().
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackSubmitterFactory implements Factory<FeedbackSubmitter> {
  private final Provider<String> roomIdProvider;

  private final Provider<MessageBus> messageDispatcherProvider;

  public FeedbackSubmitterFactory(Provider<String> roomIdProvider,
      Provider<MessageBus> messageDispatcherProvider) {
    this.roomIdProvider = roomIdProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  @Override
  public FeedbackSubmitter get() {
    // The providers are read in constructor order: room id first, then the bus.
    return newInstance(roomIdProvider.get(), messageDispatcherProvider.get());
  }

  public static FeedbackSubmitterFactory create(Provider<String> roomIdProvider,
      Provider<MessageBus> messageDispatcherProvider) {
    return new FeedbackSubmitterFactory(roomIdProvider, messageDispatcherProvider);
  }

  public static FeedbackSubmitter newInstance(String roomId, MessageBus messageDispatcher) {
    return new FeedbackSubmitter(roomId, messageDispatcher);
  }
}
