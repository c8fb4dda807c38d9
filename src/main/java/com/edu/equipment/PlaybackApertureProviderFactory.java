/*
 * Builds a PlaybackApertureProvider from a VideoViewManager and a UserStateController. The
 * constructor or create() stores a provider for each. Each get() asks them for values, video
 * manager first, and passes those to newInstance(), which calls the constructor, so every call
 * gives a new object. Callers that already hold both dependencies can use newInstance() directly.
 */
package com.edu.equipment;

import com.edu.classroom.playback.VideoViewManager;
import com.edu.classroom.user.api.UserStateController;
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
public final class PlaybackApertureProviderFactory implements Factory<PlaybackApertureProvider> {
  // Despite its name, this field yields the VideoViewManager, the first constructor argument.
  private final Provider<? extends VideoViewManager> playbackProvider;

  private final Provider<? extends UserStateController> userInfoManagerProvider;

  public PlaybackApertureProviderFactory(Provider<? extends VideoViewManager> playbackProvider, Provider<? extends UserStateController> userInfoManagerProvider) {
    this.playbackProvider = playbackProvider;
    this.userInfoManagerProvider = userInfoManagerProvider;
  }

  @Override
  public PlaybackApertureProvider get() {
    return newInstance(playbackProvider.get(), userInfoManagerProvider.get());
  }

  public static PlaybackApertureProviderFactory create(Provider<? extends VideoViewManager> playbackProvider, Provider<? extends UserStateController> userInfoManagerProvider) {
    return new PlaybackApertureProviderFactory(playbackProvider, userInfoManagerProvider);
  }

  public static PlaybackApertureProvider newInstance(VideoViewManager playbackProvider, UserStateController userInfoManager) {
    return new PlaybackApertureProvider(playbackProvider, userInfoManager);
  }
}
