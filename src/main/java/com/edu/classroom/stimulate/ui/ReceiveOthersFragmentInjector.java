/*
 * Member-injection helpers for StimulateReceiveOthersFragment, one static method per field. They
 * set a ViewModelFactory typed to ReceiveOthersViewModel, and a UserStateController stored as
 * userInfo.
 */
package com.edu.classroom.stimulate.ui;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.stimulate.viewmodel.ReceiveOthersViewModel;
import com.edu.classroom.user.api.UserStateController;

import dagger.internal.InjectedFieldSignature;

public final class ReceiveOthersFragmentInjector {

  @InjectedFieldSignature("com.edu.classroom.stimulate.ui.StimulateReceiveOthersFragment.viewModelFactory")
  public static void injectViewModelFactory(StimulateReceiveOthersFragment instance,
      ViewModelFactory<ReceiveOthersViewModel> viewModelFactory) {
    // The factory is stored as given; no view model is created here.
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.edu.classroom.stimulate.ui.StimulateReceiveOthersFragment.userInfo")
  public static void injectReceiveOthersUser(StimulateReceiveOthersFragment instance, UserStateController userInfo) {
    instance.userInfo = userInfo;
  }
}
