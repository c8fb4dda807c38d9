/*
 * Builds a StageRotateController in two steps. The constructor gets a MessageBus, a StageDecoder,
 * a TextureViewPublisher and a UserStateController. get() then sets the playerHandler and
 * messageProvider fields from two more providers. All six providers come from create() or the
 * constructor and are read again on every get(), so each call yields a new, fully wired
 * controller. Callers of newInstance() get only the constructed object and must fill both fields
 * themselves.
 */
package com.edu.equipment;

import com.edu.classroom.TextureViewPublisher;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.message.MessageSource;
import com.edu.classroom.playback.control.StimulateListener;
import com.edu.classroom.stage.StageDecoder;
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
public final class StageRotateControllerFactory implements Factory<StageRotateController> {
  private final Provider<? extends MessageBus> messageDispatcherProvider;

  private final Provider<? extends StageDecoder> stageDecoderProvider;

  private final Provider<? extends TextureViewPublisher> apertureProvider;

  private final Provider<? extends UserStateController> userInfoManagerProvider;

  private final Provider<? extends StimulateListener> playerHandlerProvider;

  // Supplies the MessageSource that goes into the controller's messageProvider field, not into a
  // constructor argument.
  private final Provider<? extends MessageSource> messageProviderProvider;

  public StageRotateControllerFactory(Provider<? extends MessageBus> messageDispatcherProvider, Provider<? extends StageDecoder> stageDecoderProvider, Provider<? extends TextureViewPublisher> apertureProvider, Provider<? extends UserStateController> userInfoManagerProvider, Provider<? extends StimulateListener> playerHandlerProvider, Provider<? extends MessageSource> messageProviderProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.stageDecoderProvider = stageDecoderProvider;
    this.apertureProvider = apertureProvider;
    this.userInfoManagerProvider = userInfoManagerProvider;
    this.playerHandlerProvider = playerHandlerProvider;
    this.messageProviderProvider = messageProviderProvider;
  }

  @Override
  public StageRotateController get() {
    // The four constructor arguments are drawn in parameter order before any field is set.
    StageRotateController instance = newInstance(messageDispatcherProvider.get(), stageDecoderProvider.get(), apertureProvider.get(), userInfoManagerProvider.get());
    // Both fields are set after construction, playerHandler before messageProvider. Neither value
    // from this factory is therefore visible to the constructor, but both are set before the
    // instance is returned.
    instance.playerHandler = playerHandlerProvider.get();
    instance.messageProvider = messageProviderProvider.get();
    return instance;
  }

  public static StageRotateControllerFactory create(Provider<? extends MessageBus> messageDispatcherProvider, Provider<? extends StageDecoder> stageDecoderProvider, Provider<? extends TextureViewPublisher> apertureProvider, Provider<? extends UserStateController> userInfoManagerProvider, Provider<? extends StimulateListener> playerHandlerProvider, Provider<? extends MessageSource> messageProviderProvider) {
    return new StageRotateControllerFactory(messageDispatcherProvider, stageDecoderProvider, apertureProvider, userInfoManagerProvider, playerHandlerProvider, messageProviderProvider);
  }

  // Only constructs the controller; playerHandler and messageProvider stay as the constructor
  // leaves them.
  public static StageRotateController newInstance(MessageBus messageDispatcher, StageDecoder stageDecoder, TextureViewPublisher apertureProvider, UserStateController userInfoManager) {
    return new StageRotateController(messageDispatcher, stageDecoder, apertureProvider, userInfoManager);
  }
}
