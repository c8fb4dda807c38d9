/*
 * Builds an AudioFollowManager in two steps: five values go to its constructor, then the
 * StimulateListener is written into its field. get resolves every provider on each call, so each
 * call yields a new manager. create wraps the providers. The static newInstance and
 * injectStimulateListener let code that holds the values repeat the same two steps by hand.
 */
package com.edu.classroom.follow;

import com.edu.classroom.courseware.api.CoursewareApi2;
import com.edu.classroom.follow.control.SceneProvider;
import com.edu.classroom.follow.data.FollowDataFetcher;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.playback.control.StimulateListener;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory (generated style): the room's follow-reading manager, its player listener host
 * injected as a member.
 */
public final class AudioFollowManagerFactory implements Factory<AudioFollowManager> {
  private final Provider<String> roomIdProvider;

  private final Provider<SceneProvider> settingProvider;

  private final Provider<CoursewareApi2> coursewareManagerProvider;

  private final Provider<FollowDataFetcher> followDataDecoderProvider;

  private final Provider<MessageBus> messageDispatcherProvider;

  /**
   * Read only after the manager exists, unlike the five other providers.
   */
  private final Provider<StimulateListener> stimulateListenerProvider;

  public AudioFollowManagerFactory(Provider<String> roomIdProvider,
      Provider<SceneProvider> settingProvider, Provider<CoursewareApi2> coursewareManagerProvider,
      Provider<FollowDataFetcher> followDataDecoderProvider,
      Provider<MessageBus> messageDispatcherProvider,
      Provider<StimulateListener> stimulateListenerProvider) {
    this.roomIdProvider = roomIdProvider;
    this.settingProvider = settingProvider;
    this.coursewareManagerProvider = coursewareManagerProvider;
    this.followDataDecoderProvider = followDataDecoderProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.stimulateListenerProvider = stimulateListenerProvider;
  }

  @Override
  public AudioFollowManager get() {
    // The constructor runs before stimulateListener is set, so code inside it still sees the
    // field's default value.
    AudioFollowManager instance = newInstance(roomIdProvider.get(), settingProvider.get(),
        coursewareManagerProvider.get(), followDataDecoderProvider.get(),
        messageDispatcherProvider.get());
    // Must follow construction. Code that calls newInstance directly gets a manager without a
    // listener until it also calls injectStimulateListener.
    injectStimulateListener(instance, stimulateListenerProvider.get());
    return instance;
  }

  public static AudioFollowManagerFactory create(Provider<String> roomIdProvider,
      Provider<SceneProvider> settingProvider, Provider<CoursewareApi2> coursewareManagerProvider,
      Provider<FollowDataFetcher> followDataDecoderProvider,
      Provider<MessageBus> messageDispatcherProvider,
      Provider<StimulateListener> stimulateListenerProvider) {
    return new AudioFollowManagerFactory(roomIdProvider, settingProvider,
        coursewareManagerProvider, followDataDecoderProvider, messageDispatcherProvider,
        stimulateListenerProvider);
  }

  /**
   * Covers only the constructor values; the listener is not part of this step.
   */
  public static AudioFollowManager newInstance(String roomId, SceneProvider setting,
      CoursewareApi2 coursewareManager, FollowDataFetcher followDataDecoder,
      MessageBus messageDispatcher) {
    return new AudioFollowManager(roomId, setting, coursewareManager, followDataDecoder,
        messageDispatcher);
  }

  public static void injectStimulateListener(AudioFollowManager instance,
      StimulateListener stimulateListener) {
    // Overwrites any earlier listener, and the field must stay reachable from this package.
    instance.stimulateListener = stimulateListener;
  }
}
