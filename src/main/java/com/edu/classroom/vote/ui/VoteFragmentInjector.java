/*
 * Static setters for the five VoteFragment fields. They accept any VoteFragment, so they also
 * serve subclasses. Each assigns one field and returns nothing. The method names do not always
 * match the fields they set.
 */
package com.edu.classroom.vote.ui;

import com.edu.classroom.base.config2.EventSink;
import com.edu.classroom.base.ui.DialogShower;
import com.edu.classroom.buzzer.control.BuzzerManager;
import com.edu.classroom.tools.dark.state.DarkStatusSource;
import com.edu.classroom.user.api.UserStateController;

import dagger.internal.InjectedFieldSignature;

/**
 * Dagger members injector (generated style) for the fields every VoteFragment has, under the names
 * the playback classroom component uses. injectVoteManager sets the dark-room source, the
 * fragment's third room service.
 */
public final class VoteFragmentInjector {
  private VoteFragmentInjector() {
  }

  /**
   * Called plainly inject, this method only sets userService. The other four fields need their own
   * calls.
   */
  @InjectedFieldSignature("com.edu.classroom.vote.ui.VoteFragment.userService")
  public static void inject(VoteFragment instance, UserStateController userService) {
    instance.userService = userService;
  }

  @InjectedFieldSignature("com.edu.classroom.vote.ui.VoteFragment.buzzerManager")
  public static void injectBuzzerManager(VoteFragment instance, BuzzerManager buzzerManager) {
    instance.buzzerManager = buzzerManager;
  }

  @InjectedFieldSignature("com.edu.classroom.vote.ui.VoteFragment.darkManger")
  public static void injectVoteManager(VoteFragment instance, DarkStatusSource darkManger) {
    instance.darkManger = darkManger;
  }

  /**
   * Stores the EventSink in the field called logger.
   */
  @InjectedFieldSignature("com.edu.classroom.vote.ui.VoteFragment.logger")
  public static void injectEventSink(VoteFragment instance, EventSink logger) {
    instance.logger = logger;
  }

  @InjectedFieldSignature("com.edu.classroom.vote.ui.VoteFragment.toaster")
  public static void injectToast(VoteFragment instance, DialogShower toaster) {
    instance.toaster = toaster;
  }
}
