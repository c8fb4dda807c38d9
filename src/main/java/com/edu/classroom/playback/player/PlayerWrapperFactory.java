/*
 * Factory with no providers: get() returns a new NoOpWrapperRegistry each time, while create()
 * always returns one shared factory object.
 */
package com.edu.classroom.playback.player;

import dagger.internal.Factory;

/**
 * Dagger factory: the live room's StimulateListener, which has no replay player to follow
 * (NoOpWrapperRegistry), a new one on each get().
 */
public final class PlayerWrapperFactory implements Factory<com.edu.classroom.playback.control.StimulateListener> {
  public PlayerWrapperFactory() {
  }

  /**
   * Declared to return NoOpWrapperRegistry although the factory is typed for StimulateListener;
   * the narrower return type compiles because NoOpWrapperRegistry is a StimulateListener.
   */
  @Override
  public com.edu.classroom.player.wrapper.NoOpWrapperRegistry get() {
    com.edu.classroom.player.wrapper.NoOpWrapperRegistry instance = newInstance();
    return instance;
  }

  public static PlayerWrapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static com.edu.classroom.player.wrapper.NoOpWrapperRegistry newInstance() {
    return new com.edu.classroom.player.wrapper.NoOpWrapperRegistry();
  }

  private static final class InstanceHolder {
    private static final PlayerWrapperFactory INSTANCE = new PlayerWrapperFactory();
  }
}
