package com.edu.classroom.vote.ui;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.vote.ui.viewmodel.VoteLogViewModel;

import dagger.internal.InjectedFieldSignature;

/**
 * Dagger members injector (generated style): PlaybackVoteFragment's own field, the factory of its
 * view model.
 */
public final class PlaybackVoteFragmentMembersInjector {
  private PlaybackVoteFragmentMembersInjector() {
  }

  @InjectedFieldSignature("com.edu.classroom.vote.ui.PlaybackVoteFragment.viewModelFactoryLive")
  public static void inject(PlaybackVoteFragment instance,
      ViewModelFactory<VoteLogViewModel> viewModelFactory) {
    instance.viewModelFactoryLive = viewModelFactory;
  }
}
