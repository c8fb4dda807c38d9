/*
 * Member-injection helpers for StimulateRankListFragment. Each static method writes one dependency
 * straight into the fragment field named in its InjectedFieldSignature. The methods share no state
 * and none calls another, so they can be applied in any order.
 */
package com.edu.classroom.stimulate.ui;

import com.android.clivia.DiffItemAdapter;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.stimulate.viewmodel.RankViewModel;
import com.edu.classroom.user.api.UserStateController;

import dagger.internal.InjectedFieldSignature;

public final class RankListFragmentInjector {

  @InjectedFieldSignature("com.edu.classroom.stimulate.ui.StimulateRankListFragment.adapter")
  public static void injectRankListClient(StimulateRankListFragment instance, DiffItemAdapter client) {
    instance.adapter = client;
  }

  /**
   * The signature string names the same field this method assigns; renaming the field means
   * updating both.
   */
  @InjectedFieldSignature("com.edu.classroom.stimulate.ui.StimulateRankListFragment.viewModeFactory")
  public static void injectViewModelFactory(StimulateRankListFragment instance,
      ViewModelFactory<RankViewModel> viewModelFactory) {
    instance.viewModeFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.edu.classroom.stimulate.ui.StimulateRankListFragment.userInfoManager")
  public static void injectRankListUser(StimulateRankListFragment instance, UserStateController userInfoManager) {
    instance.userInfoManager = userInfoManager;
  }
}
