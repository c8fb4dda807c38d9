/*
 * Builds an EquipmentStatusRepository around a MessageBus. create() wraps the bus provider in a
 * factory. Each get() takes a bus from that provider and hands it to newInstance(), which calls
 * the constructor, so every call yields a new repository.
 */
package com.edu.equipment;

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
public final class EquipmentStatusRepositoryFactory implements Factory<EquipmentStatusRepository> {
  // The wildcard type accepts a provider of any MessageBus subtype; get() still reads the value as
  // a plain MessageBus.
  private final Provider<? extends MessageBus> messageDispatcherProvider;

  public EquipmentStatusRepositoryFactory(Provider<? extends MessageBus> messageDispatcherProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  @Override
  public EquipmentStatusRepository get() {
    return newInstance(messageDispatcherProvider.get());
  }

  public static EquipmentStatusRepositoryFactory create(Provider<? extends MessageBus> messageDispatcherProvider) {
    return new EquipmentStatusRepositoryFactory(messageDispatcherProvider);
  }

  public static EquipmentStatusRepository newInstance(MessageBus messageDispatcher) {
    return new EquipmentStatusRepository(messageDispatcher);
  }
}
