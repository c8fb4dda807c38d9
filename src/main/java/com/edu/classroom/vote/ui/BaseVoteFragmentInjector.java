/*
 * Assigns the view model factory straight to LiveVoteFragment.viewModelFactoryLive, so that field
 * cannot be private. The private constructor leaves only static use.
 */
package com.edu.classroom.vote.ui;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.vote.ui.viewmodel.VoteSyncViewModel;

import dagger.internal.InjectedFieldSignature;

/**
 * Dagger members injector (generated style): LiveVoteFragment's own field, the factory of its
 * view model.
 */
public final class BaseVoteFragmentInjector {
  private BaseVoteFragmentInjector() {
  }

  @InjectedFieldSignature("com.edu.classroom.vote.ui.LiveVoteFragment.viewModelFactoryLive")
  public static void injectViewModelFactory(LiveVoteFragment instance,
      ViewModelFactory<VoteSyncViewModel> viewModelFactory) {
    instance.viewModelFactoryLive = viewModelFactory;
  }
}
