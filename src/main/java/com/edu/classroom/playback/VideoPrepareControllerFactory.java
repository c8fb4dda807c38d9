/*
 * Dependency-injection factory for VideoPrepareController, using both constructor and field
 * injection: the Context goes to the constructor and the SyncVideoManager is assigned to a field
 * afterwards. Each get() asks both providers again. Both providers have wildcard types, so ones
 * that give subclasses fit.
 */
package com.edu.classroom.playback;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory: a new VideoPrepareController on each get(), with its video manager filled.
 */
public final class VideoPrepareControllerFactory implements Factory<VideoPrepareController> {
  private final Provider<? extends android.content.Context> contextProvider;
  private final Provider<? extends SyncVideoManager> syncVideoManagerProvider;

  public VideoPrepareControllerFactory(Provider<? extends android.content.Context> contextProvider, Provider<? extends SyncVideoManager> syncVideoManagerProvider) {
    this.contextProvider = contextProvider;
    this.syncVideoManagerProvider = syncVideoManagerProvider;
  }

  @Override
  public VideoPrepareController get() {
    VideoPrepareController instance = newInstance(contextProvider.get());
    // Set after construction, so the controller's constructor cannot use syncVideoManager yet.
    instance.syncVideoManager = syncVideoManagerProvider.get();
    return instance;
  }

  public static VideoPrepareControllerFactory create(Provider<? extends android.content.Context> contextProvider, Provider<? extends SyncVideoManager> syncVideoManagerProvider) {
    return new VideoPrepareControllerFactory(contextProvider, syncVideoManagerProvider);
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static VideoPrepareController newInstance(android.content.Context context) {
    return new VideoPrepareController(context);
  }
}
