/*
 * Builds VoteSyncViewModel from a VoteActions and a BuzzerManager read from providers. create
 * wraps the two providers in a new factory, and newInstance builds directly from values already
 * held.
 */
package com.edu.classroom.vote.ui.viewmodel;

import com.edu.classroom.buzzer.control.BuzzerManager;
import com.edu.classroom.vote.presenter.VoteActions;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory (generated style): the live vote and buzzer view model.
 */
public final class VoteSyncViewModelFactory implements Factory<VoteSyncViewModel> {
  private final Provider<VoteActions> voteManagerProvider;

  private final Provider<BuzzerManager> buzzerManagerProvider;

  public VoteSyncViewModelFactory(Provider<VoteActions> voteManagerProvider,
      Provider<BuzzerManager> buzzerManagerProvider) {
    this.voteManagerProvider = voteManagerProvider;
    this.buzzerManagerProvider = buzzerManagerProvider;
  }

  @Override
  public VoteSyncViewModel get() {
    // Both providers are asked anew on every get, VoteActions before BuzzerManager, and each call
    // returns a separate view model.
    return newInstance(voteManagerProvider.get(), buzzerManagerProvider.get());
  }

  public static VoteSyncViewModelFactory create(Provider<VoteActions> voteManagerProvider,
      Provider<BuzzerManager> buzzerManagerProvider) {
    return new VoteSyncViewModelFactory(voteManagerProvider, buzzerManagerProvider);
  }

  public static VoteSyncViewModel newInstance(VoteActions voteManager, BuzzerManager buzzerManager) {
    return new VoteSyncViewModel(voteManager, buzzerManager);
  }
}
