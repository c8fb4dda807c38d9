/*
 * Builds a RoomDataReporter for Dagger from a room id string. Each get call reads the String
 * provider and passes the id to newInstance, which constructs the reporter.
 */
package com.edu.classroom.room.statistics;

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
public final class RoomDataReporterFactory implements Factory<RoomDataReporter> {
  private final Provider<String> roomIdProvider;

  public RoomDataReporterFactory(Provider<String> roomIdProvider) {
    this.roomIdProvider = roomIdProvider;
  }

  @Override
  public RoomDataReporter get() {
    // Whatever id the provider returns, null included, is passed on unchecked.
    return newInstance(roomIdProvider.get());
  }

  public static RoomDataReporterFactory create(Provider<String> roomIdProvider) {
    return new RoomDataReporterFactory(roomIdProvider);
  }

  public static RoomDataReporter newInstance(String roomId) {
    return new RoomDataReporter(roomId);
  }
}
