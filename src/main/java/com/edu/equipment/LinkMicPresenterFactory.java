/*
 * Builds a LinkMicPresenter from a MessageBus, a StageProvider, a TextureViewPublisher and a
 * Dismissable, which go to its constructor. It then sets the presenter's playerHandler field from
 * a fifth provider. The five providers come from create() or the constructor, and get() reads all
 * of them on every call. newInstance() covers only the constructor step, so a caller using it
 * directly must assign playerHandler itself.
 */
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

  private final Provider<? extends StageProvider> stageProviderProvider;

  private final Provider<? extends TextureViewPublisher> apertureProvider;

  private final Provider<? extends Dismissable> dismissableProvider;

  private final Provider<? extends StimulateListener> playerHandlerProvider;

  public LinkMicPresenterFactory(Provider<? extends MessageBus> messageDispatcherProvider, Provider<? extends StageProvider> stageProviderProvider, Provider<? extends TextureViewPublisher> apertureProvider, Provider<? extends Dismissable> dismissableProvider, Provider<? extends StimulateListener> playerHandlerProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.stageProviderProvider = stageProviderProvider;
    this.apertureProvider = apertureProvider;
    this.dismissableProvider = dismissableProvider;
    this.playerHandlerProvider = playerHandlerProvider;
  }

  @Override
  public LinkMicPresenter get() {
    // The four constructor dependencies are drawn first, in parameter order; the apertureProvider
    // value is a TextureViewPublisher, not a provider.
    LinkMicPresenter instance = newInstance(messageDispatcherProvider.get(), stageProviderProvider.get(), apertureProvider.get(), dismissableProvider.get());
    // playerHandler is assigned only after the constructor returns, so the constructor cannot rely
    // on the value this provider gives; it is in place before get() hands the instance out.
    instance.playerHandler = playerHandlerProvider.get();
    return instance;
  }

  public static LinkMicPresenterFactory create(Provider<? extends MessageBus> messageDispatcherProvider, Provider<? extends StageProvider> stageProviderProvider, Provider<? extends TextureViewPublisher> apertureProvider, Provider<? extends Dismissable> dismissableProvider, Provider<? extends StimulateListener> playerHandlerProvider) {
    return new LinkMicPresenterFactory(messageDispatcherProvider, stageProviderProvider, apertureProvider, dismissableProvider, playerHandlerProvider);
  }

  // Builds the presenter with playerHandler left unassigned.
  public static LinkMicPresenter newInstance(MessageBus messageDispatcher, StageProvider stageProvider, TextureViewPublisher apertureProvider, Dismissable dismissable) {
    return new LinkMicPresenter(messageDispatcher, stageProvider, apertureProvider, dismissable);
  }
}
