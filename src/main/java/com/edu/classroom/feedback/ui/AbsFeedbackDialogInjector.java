/*
 * Sets the dialog's provider field from outside the class, so that field must stay visible to this
 * package; no check runs on the value.
 */
package com.edu.classroom.feedback.ui;

import com.edu.classroom.feedback.submit.FeedbackProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Written in the form dagger-compiler gives a members injector: sets AbsFeedbackDialog.provider
 * directly.
 */
@DaggerGenerated
public final class AbsFeedbackDialogInjector {
  @InjectedFieldSignature("com.edu.classroom.feedback.ui.AbsFeedbackDialog.provider")
  public static void injectFeedbackApi(AbsFeedbackDialog instance, FeedbackProvider provider) {
    instance.provider = provider;
  }
}
