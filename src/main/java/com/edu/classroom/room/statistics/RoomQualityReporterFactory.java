/*
 * Builds RoomQualityReporter for Dagger without inputs. get and newInstance each create a new
 * reporter, while create returns the single factory kept in InstanceHolder.
 */
package com.edu.classroom.room.statistics;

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
public final class RoomQualityReporterFactory implements Factory<RoomQualityReporter> {
  @Override
  public RoomQualityReporter get() {
    return newInstance();
  }

  public static RoomQualityReporterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RoomQualityReporter newInstance() {
    return new RoomQualityReporter();
  }

  // Initialised on the first call to create, giving one lazily built factory per class loader.
  private static final class InstanceHolder {
    private static final RoomQualityReporterFactory INSTANCE = new RoomQualityReporterFactory();
  }
}
