package com.edu.classroom.base.ui.viewmodel;

import androidx.lifecycle.ViewModel;
import dagger.Lazy;

/**
 * Makes the ViewModelFactory of a Dagger-provided ViewModel, as the generated components call
 * it.
 */
public final class ViewModelFactories {
  private ViewModelFactories() {
  }

  public static <VM extends ViewModel> ViewModelFactory<VM> create(Lazy<VM> viewModel) {
    return new ViewModelFactory<>(viewModel);
  }
}
