package com.edu.classroom.stimulate.ui;

import com.android.clivia.DiffItemAdapter;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.stimulate.viewmodel.RankViewModel;
import com.edu.classroom.user.api.UserStateController;

import dagger.internal.InjectedFieldSignature;

/**
 * Each method sets one independent field, so Dagger may call them in any order.
 */
public final class RankListFragmentInjector {

  @InjectedFieldSignature
  public static void injectRankListClient(StimulateRankListFragment instance, DiffItemAdapter client) {
    instance.adapter = client;
  }

  @InjectedFieldSignature
  public static void injectRankListViewModel(StimulateRankListFragment instance,
      ViewModelFactory<RankViewModel> viewModelFactory) {
    // The target field is named viewModeFactory. Renaming it means changing this write.
    instance.viewModeFactory = viewModelFactory;
  }

  @InjectedFieldSignature
  public static void injectRankListUser(StimulateRankListFragment instance, UserStateController userInfoManager) {
    instance.userInfoManager = userInfoManager;
  }
}
