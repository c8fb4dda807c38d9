/*
 * Dependency-injection factory for PageDataRepository: get() asks both providers and passes the
 * MessageBus and PageDataDecoder to the constructor, in that order. The constructor and create()
 * only keep the providers, so nothing is built until get() runs. newInstance() does the same
 * construction for callers that already hold both objects.
 */
package com.edu.classroom.page;

import com.edu.classroom.message.MessageBus;
import com.edu.classroom.page.decode.PageDataDecoder;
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
public final class PageDataRepositoryFactory implements Factory<PageDataRepository> {
  private final Provider<MessageBus> messageBusProvider;

  private final Provider<PageDataDecoder> pageDataDecoderProvider;

  public PageDataRepositoryFactory(Provider<MessageBus> messageBusProvider, Provider<PageDataDecoder> pageDataDecoderProvider) {
    this.messageBusProvider = messageBusProvider;
    this.pageDataDecoderProvider = pageDataDecoderProvider;
  }

  @Override
  public PageDataRepository get() {
    // Makes a new repository on each call; whether the bus and decoder are shared depends on what
    // the providers return.
    return newInstance(messageBusProvider.get(), pageDataDecoderProvider.get());
  }

  public static PageDataRepositoryFactory create(Provider<MessageBus> messageBusProvider, Provider<PageDataDecoder> pageDataDecoderProvider) {
    return new PageDataRepositoryFactory(messageBusProvider, pageDataDecoderProvider);
  }

  public static PageDataRepository newInstance(MessageBus messageBus, PageDataDecoder pageDataDecoder) {
    return new PageDataRepository(messageBus, pageDataDecoder);
  }
}
