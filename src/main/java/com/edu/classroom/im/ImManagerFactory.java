/*
 * Builds an ImManager in two steps on each get(): the constructor takes the room id and the chat
 * list filter, then ImManagerMembersInjector writes the message bus, context, retrofit client and
 * play status listener into its fields. Every provider is asked again on each get(), so each call
 * yields a new ImManager.
 */
package com.edu.classroom.im;

import android.content.Context;
import com.edu.classroom.base.network.RetrofitClient;
import com.edu.classroom.im.api.ChatItemListFilter;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.playback.control.StimulateListener;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory (generated style): the room's chat: constructed with the room id and the list filter, the other collaborators are set as its fields.
 */
public final class ImManagerFactory implements Factory<ImManager> {
  private final Provider<String> roomIdProvider;

  private final Provider<ChatItemListFilter> msgFilterProvider;

  private final Provider<MessageBus> messageDispatcherProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RetrofitClient> retrofitProvider;

  private final Provider<StimulateListener> playStatusHandlerProvider;

  public ImManagerFactory(Provider<String> roomIdProvider,
      Provider<ChatItemListFilter> msgFilterProvider,
      Provider<MessageBus> messageDispatcherProvider,
      Provider<Context> contextProvider,
      Provider<RetrofitClient> retrofitProvider,
      Provider<StimulateListener> playStatusHandlerProvider) {
    this.roomIdProvider = roomIdProvider;
    this.msgFilterProvider = msgFilterProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.playStatusHandlerProvider = playStatusHandlerProvider;
  }

  @Override
  public ImManager get() {
    // The constructor runs first, so this code has not yet set the four injected fields while
    // ImManager's constructor executes.
    ImManager instance = newInstance(roomIdProvider.get(), msgFilterProvider.get());
    ImManagerMembersInjector.injectMessageDispatcher(instance, messageDispatcherProvider.get());
    ImManagerMembersInjector.injectContext(instance, contextProvider.get());
    ImManagerMembersInjector.injectRetrofit(instance, retrofitProvider.get());
    // The four injections run in a fixed order, through the same static methods that
    // ImManagerMembersInjector.injectMembers uses.
    ImManagerMembersInjector.injectPlayStatusHandler(instance, playStatusHandlerProvider.get());
    return instance;
  }

  public static ImManagerFactory create(Provider<String> roomIdProvider,
      Provider<ChatItemListFilter> msgFilterProvider,
      Provider<MessageBus> messageDispatcherProvider,
      Provider<Context> contextProvider,
      Provider<RetrofitClient> retrofitProvider,
      Provider<StimulateListener> playStatusHandlerProvider) {
    return new ImManagerFactory(roomIdProvider, msgFilterProvider, messageDispatcherProvider, contextProvider, retrofitProvider, playStatusHandlerProvider);
  }

  /**
   * Only constructs the object; a caller that uses this directly must set the four fields itself,
   * for example through ImManagerMembersInjector.
   */
  public static ImManager newInstance(String roomId, ChatItemListFilter msgFilter) {
    return new ImManager(roomId, msgFilter);
  }
}
