/*
 * Dependency-injection factory that builds a new VideoPlayerManager on every get(), using the
 * Context its provider returns at that moment. The provider has a wildcard type, so one that gives
 * any Context subclass fits. create() and the constructor only store it, and nothing else is
 * injected.
 */
package com.edu.classroom.playback;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory: a new VideoPlayerManager (replay videos) on each get().
 */
public final class VideoPlayerManagerFactory implements Factory<VideoPlayerManager> {
  private final Provider<? extends android.content.Context> contextProvider;

  public VideoPlayerManagerFactory(Provider<? extends android.content.Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VideoPlayerManager get() {
    VideoPlayerManager instance = newInstance(contextProvider.get());
    return instance;
  }

  public static VideoPlayerManagerFactory create(Provider<? extends android.content.Context> contextProvider) {
    return new VideoPlayerManagerFactory(contextProvider);
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static VideoPlayerManager newInstance(android.content.Context context) {
    return new VideoPlayerManager(context);
  }
}
