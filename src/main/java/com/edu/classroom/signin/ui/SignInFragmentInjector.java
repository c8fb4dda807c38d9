/*
 * Static setters that fill the injected fields of StudentLiveSignInFragment: its view model
 * factory, two DiffItemAdapter instances and a DialogShower. Each one assigns its field directly,
 * so those fields must be visible from this package.
 */
package com.edu.classroom.signin.ui;

import com.android.clivia.DiffItemAdapter;
import com.edu.classroom.base.ui.DialogShower;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.signin.viewmodel.SignInViewModel;

import dagger.internal.InjectedFieldSignature;

public final class SignInFragmentInjector {
  @InjectedFieldSignature("com.edu.classroom.signin.ui.StudentLiveSignInFragment.viewModelFactory")
  public static void injectViewModel(StudentLiveSignInFragment studentLiveSignInFragment, ViewModelFactory<SignInViewModel> viewModelFactory) {
    studentLiveSignInFragment.viewModelFactory = viewModelFactory;
  }

  /**
   * Both adapters have the type DiffItemAdapter, so the method called decides whether an adapter
   * goes into foldAdapter or unfoldAdapter.
   */
  @InjectedFieldSignature("com.edu.classroom.signin.ui.StudentLiveSignInFragment.foldAdapter")
  public static void injectService(StudentLiveSignInFragment studentLiveSignInFragment, DiffItemAdapter diffItemAdapter) {
    studentLiveSignInFragment.foldAdapter = diffItemAdapter;
  }

  @InjectedFieldSignature("com.edu.classroom.signin.ui.StudentLiveSignInFragment.unfoldAdapter")
  public static void injectRouter(StudentLiveSignInFragment studentLiveSignInFragment, DiffItemAdapter diffItemAdapter) {
    studentLiveSignInFragment.unfoldAdapter = diffItemAdapter;
  }

  /**
   * The DialogShower is stored in the field named toast.
   */
  @InjectedFieldSignature("com.edu.classroom.signin.ui.StudentLiveSignInFragment.toast")
  public static void injectNavigator(StudentLiveSignInFragment studentLiveSignInFragment, DialogShower dialogShower) {
    studentLiveSignInFragment.toast = dialogShower;
  }
}
