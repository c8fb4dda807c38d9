/*
 * Sets ImManager's four injected fields after construction, either from the held providers via
 * injectMembers or from values handed to the static inject methods, which ImManagerFactory calls
 * directly. The static methods assign the fields directly, so those fields must stay reachable
 * from this package.
 */
package com.edu.classroom.im;

import android.content.Context;

import com.edu.classroom.base.network.RetrofitClient;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.playback.control.StimulateListener;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Dagger members injector (generated style) for ImManager's injected fields.
 */
public final class ImManagerMembersInjector implements MembersInjector<ImManager> {
  private final Provider<MessageBus> messageDispatcherProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RetrofitClient> retrofitProvider;

  private final Provider<StimulateListener> playStatusHandlerProvider;

  /**
   * Holds the providers only; no value is fetched until injectMembers runs.
   */
  public ImManagerMembersInjector(Provider<MessageBus> messageDispatcherProvider,
      Provider<Context> contextProvider, Provider<RetrofitClient> retrofitProvider,
      Provider<StimulateListener> playStatusHandlerProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.playStatusHandlerProvider = playStatusHandlerProvider;
  }

  public static MembersInjector<ImManager> create(Provider<MessageBus> messageDispatcherProvider,
      Provider<Context> contextProvider, Provider<RetrofitClient> retrofitProvider,
      Provider<StimulateListener> playStatusHandlerProvider) {
    return new ImManagerMembersInjector(messageDispatcherProvider, contextProvider, retrofitProvider, playStatusHandlerProvider);
  }

  /**
   * Each call asks every provider anew and writes the fields in the same order as
   * ImManagerFactory.get: dispatcher, context, retrofit, play status handler.
   */
  @Override
  public void injectMembers(ImManager instance) {
    injectMessageDispatcher(instance, messageDispatcherProvider.get());
    injectContext(instance, contextProvider.get());
    injectRetrofit(instance, retrofitProvider.get());
    injectPlayStatusHandler(instance, playStatusHandlerProvider.get());
  }

  @InjectedFieldSignature("com.edu.classroom.im.ImManager.messageDispatcher")
  public static void injectMessageDispatcher(ImManager instance, MessageBus messageDispatcher) {
    // A plain assignment: a null passed in is stored as it is, and a second call replaces the
    // earlier value.
    instance.messageDispatcher = messageDispatcher;
  }

  @InjectedFieldSignature("com.edu.classroom.im.ImManager.context")
  public static void injectContext(ImManager instance, Context context) {
    instance.context = context;
  }

  @InjectedFieldSignature("com.edu.classroom.im.ImManager.retrofit")
  public static void injectRetrofit(ImManager instance, RetrofitClient retrofit) {
    instance.retrofit = retrofit;
  }

  @InjectedFieldSignature("com.edu.classroom.im.ImManager.playStatusHandler")
  public static void injectPlayStatusHandler(ImManager instance, StimulateListener playStatusHandler) {
    instance.playStatusHandler = playStatusHandler;
  }
}
