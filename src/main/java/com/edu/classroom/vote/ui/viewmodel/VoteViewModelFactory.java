/*
 * Builds a VoteLogViewModel from a VoteActions and a BuzzerManager. create() wraps both providers
 * in a factory. Each get() asks both providers for a value and passes them to newInstance(), which
 * calls the constructor. Callers that already hold both dependencies can call newInstance()
 * directly.
 */
package com.edu.classroom.vote.ui.viewmodel;

import com.edu.classroom.buzzer.control.BuzzerManager;
import com.edu.classroom.vote.presenter.VoteActions;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory (generated style): the playback vote and buzzer view model (VoteLogViewModel).
 */
public final class VoteViewModelFactory implements Factory<VoteLogViewModel> {
  private final Provider<VoteActions> voteManagerProvider;

  private final Provider<BuzzerManager> buzzerManagerProvider;

  public VoteViewModelFactory(Provider<VoteActions> voteManagerProvider,
      Provider<BuzzerManager> buzzerManagerProvider) {
    this.voteManagerProvider = voteManagerProvider;
    this.buzzerManagerProvider = buzzerManagerProvider;
  }

  @Override
  public VoteLogViewModel get() {
    // The providers are asked in constructor-argument order, vote actions first, and every call
    // makes a new view model.
    return newInstance(voteManagerProvider.get(), buzzerManagerProvider.get());
  }

  public static VoteViewModelFactory create(Provider<VoteActions> voteManagerProvider,
      Provider<BuzzerManager> buzzerManagerProvider) {
    return new VoteViewModelFactory(voteManagerProvider, buzzerManagerProvider);
  }

  public static VoteLogViewModel newInstance(VoteActions voteManager, BuzzerManager buzzerManager) {
    return new VoteLogViewModel(voteManager, buzzerManager);
  }
}
