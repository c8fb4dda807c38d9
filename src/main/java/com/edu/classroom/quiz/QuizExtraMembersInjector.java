/*
 * Sets the playStatusHandler field of a PlaybackQuizBuilder to a given StimulateListener;
 * QuizFactoryWithExtra calls it after the four shared base-field injections.
 */
package com.edu.classroom.quiz;

import com.edu.classroom.playback.control.StimulateListener;

import dagger.internal.InjectedFieldSignature;

public final class QuizExtraMembersInjector {
  @InjectedFieldSignature("com.edu.classroom.quiz.PlaybackQuizBuilder.playStatusHandler")
  public static void injectExtraService(PlaybackQuizBuilder instance,
      StimulateListener extraService) {
    instance.playStatusHandler = extraService;
  }
}
