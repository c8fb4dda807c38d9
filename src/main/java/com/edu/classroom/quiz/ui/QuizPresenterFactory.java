/*
 * Supplies ui-package QuizViewModel instances for dependency injection, each built around an
 * api-package view model taken from the stored provider. get asks the provider for the api object
 * and passes it to provideQuizPresenter, which wraps it in a new QuizViewModel. create is the
 * static way to build the factory. Each method first goes through the patch hook; when the hook
 * reports support, its result is returned and the body is skipped.
 */
package com.edu.classroom.quiz.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuizPresenterFactory implements Factory<QuizViewModel> {
    public static ChangeQuickRedirect redirect;
  private final Provider<? extends com.edu.classroom.quiz.api.QuizViewModel> apiProvider;

  public QuizPresenterFactory(Provider<? extends com.edu.classroom.quiz.api.QuizViewModel> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public QuizViewModel get() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 9240);
    if (result.isSupported) {
      return (QuizViewModel) result.result;
    }
    // The provider is asked again on every call, so whether api objects are shared depends only on
    // what the provider hands back.
    return provideQuizPresenter(apiProvider.get());
  }

  public static QuizPresenterFactory create(Provider<? extends com.edu.classroom.quiz.api.QuizViewModel> apiProvider) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{apiProvider}, null, redirect, true, 9241);
    if (result.isSupported) {
      return (QuizPresenterFactory) result.result;
    }
    return new QuizPresenterFactory(apiProvider);
  }

  public static QuizViewModel provideQuizPresenter(com.edu.classroom.quiz.api.QuizViewModel api) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{api}, null, redirect, true, 9242);
    if (result.isSupported) {
      return (QuizViewModel) result.result;
    }
    return new QuizViewModel(api);
  }
}
