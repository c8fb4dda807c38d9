/*
 * Dagger member-injection helper with a single method, which stores a ViewModelFactory for
 * ReceiveSelfViewModel into StimulateReceiveSelfFragment's viewModelFactory field. Unlike the
 * other-user variant, it injects no user controller.
 */
package com.edu.classroom.stimulate.ui;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.stimulate.viewmodel.ReceiveSelfViewModel;

import dagger.internal.InjectedFieldSignature;

public final class ReceiveSelfFragmentInjector {

  @InjectedFieldSignature("com.edu.classroom.stimulate.ui.StimulateReceiveSelfFragment.viewModelFactory")
  public static void injectReceiveSelfViewModel(StimulateReceiveSelfFragment instance,
      ViewModelFactory<ReceiveSelfViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
