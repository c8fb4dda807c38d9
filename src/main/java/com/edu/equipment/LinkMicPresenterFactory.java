package com.edu.equipment;

import com.edu.classroom.Dismissable;
import com.edu.classroom.TextureViewPublisher;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.playback.control.StimulateListener;
import com.edu.classroom.stage.StageProvider;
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
public final class LinkMicPresenterFactory implements Factory<LinkMicPresenter> {
  private final Provider<? extends MessageBus> messageDispatcherProvider;

  private final Provider<? extends StageProvider> linkMicDecoderProvider;

  private final Provider<? extends TextureViewPublisher> apertureProvider;

  private final Provider<? extends Dismissable> netOperatorProvider;

  private final Provider<? extends StimulateListener> playerHandlerProvider;

  public LinkMicPresenterFactory(Provider<? extends MessageBus> messageDispatcherProvider, Provider<? extends StageProvider> linkMicDecoderProvider, Provider<? extends TextureViewPublisher> apertureProvider, Provider<? extends Dismissable> netOperatorProvider, Provider<? extends StimulateListener> playerHandlerProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.linkMicDecoderProvider = linkMicDecoderProvider;
    this.apertureProvider = apertureProvider;
    this.netOperatorProvider = netOperatorProvider;
    this.playerHandlerProvider = playerHandlerProvider;
  }

  @Override
  public LinkMicPresenter get() {
    LinkMicPresenter instance = newInstance(messageDispatcherProvider.get(), linkMicDecoderProvider.get(), apertureProvider.get(), netOperatorProvider.get());
    instance.playerHandler = playerHandlerProvider.get();
    return instance;
  }

  public static LinkMicPresenterFactory create(Provider<? extends MessageBus> messageDispatcherProvider, Provider<? extends StageProvider> linkMicDecoderProvider, Provider<? extends TextureViewPublisher> apertureProvider, Provider<? extends Dismissable> netOperatorProvider, Provider<? extends StimulateListener> playerHandlerProvider) {
    return new LinkMicPresenterFactory(messageDispatcherProvider, linkMicDecoderProvider, apertureProvider, netOperatorProvider, playerHandlerProvider);
  }

  public static LinkMicPresenter newInstance(MessageBus messageDispatcher, StageProvider linkMicDecoder, TextureViewPublisher apertureProvider, Dismissable netOperator) {
    return new LinkMicPresenter(messageDispatcher, linkMicDecoder, apertureProvider, netOperator);
  }
}
