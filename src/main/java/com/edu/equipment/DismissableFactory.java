/*
 * Supplies the room's Dismissable as a new MicOrderPoller on every get(). The factory needs no
 * dependencies, so create() returns one shared factory.
 */
package com.edu.equipment;

import com.edu.classroom.Dismissable;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

/**
 * Written in the form dagger-compiler gives a factory. The room's Dismissable is the link-mic rank
 * poller, which LinkMicPresenter dismisses when the room is left.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DismissableFactory implements Factory<Dismissable> {
  @Override
  public Dismissable get() {
    return newInstance();
  }

  public static DismissableFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Dismissable newInstance() {
    return new MicOrderPoller();
  }

  // INSTANCE is built the first time create() touches this holder, and JVM class initialisation
  // makes that happen only once.
  private static final class InstanceHolder {
    private static final DismissableFactory INSTANCE = new DismissableFactory();
  }
}
