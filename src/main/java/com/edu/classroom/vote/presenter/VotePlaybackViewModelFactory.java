/*
 * Builds VotePlaybackViewModel from four provided inputs: the room id, the VoteService, the
 * MessageBus and a StimulateListener. create wraps the providers in a new factory. get reads each
 * provider once per call and passes the values on to newInstance. newInstance can also be called
 * directly with values already in hand, which skips the providers.
 */
package com.edu.classroom.vote.presenter;

import com.edu.classroom.message.MessageBus;
import com.edu.classroom.playback.control.StimulateListener;
import com.edu.classroom.vote.service.VoteService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory (generated style): the playback room's vote presenter, which also follows the player.
 */
public final class VotePlaybackViewModelFactory implements Factory<VotePlaybackViewModel> {
  private final Provider<String> roomIdProvider;

  private final Provider<VoteService> voteRepoProvider;

  private final Provider<MessageBus> messageDispatcherProvider;

  private final Provider<StimulateListener> playStatusHandlerProvider;

  /**
   * The providers are only stored here. None is read until get is called, so building the factory
   * resolves nothing.
   */
  public VotePlaybackViewModelFactory(Provider<String> roomIdProvider,
      Provider<VoteService> voteRepoProvider,
      Provider<MessageBus> messageDispatcherProvider,
      Provider<StimulateListener> playStatusHandlerProvider) {
    this.roomIdProvider = roomIdProvider;
    this.voteRepoProvider = voteRepoProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.playStatusHandlerProvider = playStatusHandlerProvider;
  }

  @Override
  public VotePlaybackViewModel get() {
    // Arguments follow the VotePlaybackViewModel constructor order: room id, service, bus, then
    // the play-status listener. Each get yields a separate view model.
    return newInstance(roomIdProvider.get(), voteRepoProvider.get(), messageDispatcherProvider.get(), playStatusHandlerProvider.get());
  }

  public static VotePlaybackViewModelFactory create(Provider<String> roomIdProvider,
      Provider<VoteService> voteRepoProvider,
      Provider<MessageBus> messageDispatcherProvider,
      Provider<StimulateListener> playStatusHandlerProvider) {
    return new VotePlaybackViewModelFactory(roomIdProvider, voteRepoProvider, messageDispatcherProvider, playStatusHandlerProvider);
  }

  /**
   * Bypasses the providers entirely. The arguments are passed to the constructor unchanged.
   */
  public static VotePlaybackViewModel newInstance(String roomId, VoteService voteRepo, MessageBus messageDispatcher, StimulateListener playStatusHandler) {
    return new VotePlaybackViewModel(roomId, voteRepo, messageDispatcher, playStatusHandler);
  }
}
