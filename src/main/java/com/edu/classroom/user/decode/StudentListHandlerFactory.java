/*
 * Makes StudentListDecoder objects and is typed by that concrete class, not by MessageDecoder.
 * Each get builds a new decoder with no inputs. The annotation only silences unchecked and
 * raw-type warnings.
 */
package com.edu.classroom.user.decode;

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
public final class StudentListHandlerFactory implements Factory<StudentListDecoder> {
  @Override
  public StudentListDecoder get() {
    return newInstance();
  }

  public static StudentListHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StudentListDecoder newInstance() {
    return new StudentListDecoder();
  }

  // The one shared factory is created lazily, on the first create call.
  private static final class InstanceHolder {
    private static final StudentListHandlerFactory INSTANCE = new StudentListHandlerFactory();
  }
}
