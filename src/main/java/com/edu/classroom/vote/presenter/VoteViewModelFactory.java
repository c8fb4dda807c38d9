/*
 * Builds VoteViewModel from a room id, a VoteService and a MessageBus read from providers. create
 * returns a new factory around them. newInstance builds directly from values already held.
 */
package com.edu.classroom.vote.presenter;

import com.edu.classroom.message.MessageBus;
import com.edu.classroom.vote.service.VoteService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory (generated style): the live room's vote presenter.
 */
public final class VoteViewModelFactory implements Factory<VoteViewModel> {
  private final Provider<String> roomIdProvider;

  private final Provider<VoteService> voteRepoProvider;

  private final Provider<MessageBus> messageDispatcherProvider;

  public VoteViewModelFactory(Provider<String> roomIdProvider,
      Provider<VoteService> voteRepoProvider,
      Provider<MessageBus> messageDispatcherProvider) {
    this.roomIdProvider = roomIdProvider;
    this.voteRepoProvider = voteRepoProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
  }

  @Override
  public VoteViewModel get() {
    // Providers are read once per call, in constructor order: room id, service, then bus. Each
    // call yields a separate view model.
    return newInstance(roomIdProvider.get(), voteRepoProvider.get(), messageDispatcherProvider.get());
  }

  public static VoteViewModelFactory create(Provider<String> roomIdProvider,
      Provider<VoteService> voteRepoProvider,
      Provider<MessageBus> messageDispatcherProvider) {
    return new VoteViewModelFactory(roomIdProvider, voteRepoProvider, messageDispatcherProvider);
  }

  /**
   * Passes the three values unchanged to the VoteViewModel constructor, with no provider involved.
   */
  public static VoteViewModel newInstance(String roomId, VoteService voteRepo, MessageBus messageDispatcher) {
    return new VoteViewModel(roomId, voteRepo, messageDispatcher);
  }
}
