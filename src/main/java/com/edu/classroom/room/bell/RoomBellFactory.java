/*
 * Builds RoomBellScheduler for Dagger without inputs. get and newInstance each construct a fresh
 * scheduler, while create hands out one shared factory.
 */
package com.edu.classroom.room.bell;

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
public final class RoomBellFactory implements Factory<RoomBellScheduler> {
  @Override
  public RoomBellScheduler get() {
    return newInstance();
  }

  public static RoomBellFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RoomBellScheduler newInstance() {
    return new RoomBellScheduler();
  }

  // Loaded only on the first create call, so the shared factory is built once per class loader,
  // lazily, under the JVM's class-initialisation lock.
  private static final class InstanceHolder {
    private static final RoomBellFactory INSTANCE = new RoomBellFactory();
  }
}
