/*
 * Builds a SignInPresenter for Dagger from a MessageBus and a SignRemoteSource. create and the
 * constructor only store the two providers. Each get call reads both providers and passes them to
 * newInstance in the constructor's order, bus first.
 */
package com.edu.classroom.signin;

import com.edu.classroom.message.MessageBus;
import com.edu.classroom.signin.api.SignRemoteSource;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory (generated style): the room's sign-in state.
 */
public final class SignInPresenterFactory implements Factory<SignInPresenter> {
  private final Provider<MessageBus> messageDispatcherProvider;

  private final Provider<SignRemoteSource> signInRepoProvider;

  public SignInPresenterFactory(Provider<MessageBus> messageDispatcherProvider,
      Provider<SignRemoteSource> signInRepoProvider) {
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.signInRepoProvider = signInRepoProvider;
  }

  @Override
  public SignInPresenter get() {
    // Both providers are read on every call rather than once, so each presenter gets the bindings'
    // current instances.
    return newInstance(messageDispatcherProvider.get(), signInRepoProvider.get());
  }

  public static SignInPresenterFactory create(Provider<MessageBus> messageDispatcherProvider,
      Provider<SignRemoteSource> signInRepoProvider) {
    return new SignInPresenterFactory(messageDispatcherProvider, signInRepoProvider);
  }

  public static SignInPresenter newInstance(MessageBus messageDispatcher, SignRemoteSource signInRepo) {
    return new SignInPresenter(messageDispatcher, signInRepo);
  }
}
