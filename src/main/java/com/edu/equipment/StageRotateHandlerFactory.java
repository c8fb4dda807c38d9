/*
 * Builds a StageRotateHandler from a MessageBus, a StageDecoder, a TextureViewPublisher and a
 * UserStateController, then assigns its rtcManager field from an RtcEngine2 provider. get() reads
 * all five providers each time and returns a new handler. create() is the static way to build the
 * factory, and newInstance() performs only the constructor step.
 */
package com.edu.equipment;

import com.edu.classroom.TextureViewPublisher;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.rtc.api.RtcEngine2;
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
public final class StageRotateHandlerFactory implements Factory<StageRotateHandler> {
  private final Provider<? extends MessageBus> messageDispatcherProvider;

  private final Provider<? extends StageDecoder> stageDecoderProvider;

  private final Provider<? extends TextureViewPublisher> apertureProvider;

  private final Provider<? extends UserStateController> userInfoManagerProvider;

  // Feeds the rtcManager field, not the constructor.
  private final Provider<? extends RtcEngine2> rtcManagerProvider;

  public StageRotateHandlerFactory(Provider<? extends MessageBus> messageDispatcherProvider, Provider<? extends StageDecoder> stageDecoderProvider, Provider<? extends TextureViewPublisher> apertureProvider, Provider<? extends UserStateController> userInfoManagerProvider, Provider<? extends RtcEngine2> rtcManagerProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.stageDecoderProvider = stageDecoderProvider;
    this.apertureProvider = apertureProvider;
    this.userInfoManagerProvider = userInfoManagerProvider;
    this.rtcManagerProvider = rtcManagerProvider;
  }

  @Override
  public StageRotateHandler get() {
    StageRotateHandler instance = newInstance(messageDispatcherProvider.get(), stageDecoderProvider.get(), apertureProvider.get(), userInfoManagerProvider.get());
    // Set after the constructor returns, so the constructor cannot use an engine from this
    // factory; the field is in place before get() returns the handler.
    instance.rtcManager = rtcManagerProvider.get();
    return instance;
  }

  public static StageRotateHandlerFactory create(Provider<? extends MessageBus> messageDispatcherProvider, Provider<? extends StageDecoder> stageDecoderProvider, Provider<? extends TextureViewPublisher> apertureProvider, Provider<? extends UserStateController> userInfoManagerProvider, Provider<? extends RtcEngine2> rtcManagerProvider) {
    return new StageRotateHandlerFactory(messageDispatcherProvider, stageDecoderProvider, apertureProvider, userInfoManagerProvider, rtcManagerProvider);
  }

  // rtcManager is left for the caller to assign.
  public static StageRotateHandler newInstance(MessageBus messageDispatcher, StageDecoder stageDecoder, TextureViewPublisher apertureProvider, UserStateController userInfoManager) {
    return new StageRotateHandler(messageDispatcher, stageDecoder, apertureProvider, userInfoManager);
  }
}
