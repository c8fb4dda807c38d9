/*
 * Dependency-injection factory that builds a new WrapperRegistry on every get(), giving it the
 * SyncVideoManager the provider returns at that moment. The wildcard provider type accepts one
 * that gives a SyncVideoManager subclass. The constructor and create() only store the provider, so
 * nothing is built before get() runs.
 */
package com.edu.classroom.playback.wrapper;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory: a new WrapperRegistry (replay player events to its listeners) on each get().
 */
public final class WrapperRegistryFactory implements Factory<com.edu.classroom.player.wrapper.WrapperRegistry> {
  private final Provider<? extends com.edu.classroom.playback.SyncVideoManager> playerProvider;

  public WrapperRegistryFactory(Provider<? extends com.edu.classroom.playback.SyncVideoManager> playerProvider) {
    this.playerProvider = playerProvider;
  }

  @Override
  public com.edu.classroom.player.wrapper.WrapperRegistry get() {
    // Whether successive registries share one player depends on the provider.
    com.edu.classroom.player.wrapper.WrapperRegistry instance = newInstance(playerProvider.get());
    return instance;
  }

  public static WrapperRegistryFactory create(Provider<? extends com.edu.classroom.playback.SyncVideoManager> playerProvider) {
    return new WrapperRegistryFactory(playerProvider);
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static com.edu.classroom.player.wrapper.WrapperRegistry newInstance(com.edu.classroom.playback.SyncVideoManager player) {
    return new com.edu.classroom.player.wrapper.WrapperRegistry(player);
  }
}
