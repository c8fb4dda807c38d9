/*
 * Each static method writes one VoteFragment field on a LiveVoteFragment, and the
 * InjectedFieldSignature string names that field. The setters touch separate fields, so they can
 * run in any order. Method names differ from field names, for example injectUserApi sets
 * userService.
 */
package com.edu.classroom.vote.ui;

import com.edu.classroom.base.config2.EventSink;
import com.edu.classroom.base.ui.DialogShower;
import com.edu.classroom.buzzer.control.BuzzerManager;
import com.edu.classroom.tools.dark.state.DarkStatusSource;
import com.edu.classroom.user.api.UserStateController;

import dagger.internal.InjectedFieldSignature;

/**
 * Dagger members injector (generated style): the fields LiveVoteFragment inherits from
 * VoteFragment, under the names the live classroom component uses.
 */
public final class LiveVoteFragmentInjector {
  /**
   * Private constructor: the class holds static methods only.
   */
  private LiveVoteFragmentInjector() {
  }

  @InjectedFieldSignature("com.edu.classroom.vote.ui.VoteFragment.userService")
  public static void injectUserApi(LiveVoteFragment instance, UserStateController userService) {
    instance.userService = userService;
  }

  @InjectedFieldSignature("com.edu.classroom.vote.ui.VoteFragment.buzzerManager")
  public static void injectBuzzerApi(LiveVoteFragment instance, BuzzerManager buzzerManager) {
    instance.buzzerManager = buzzerManager;
  }

  /**
   * The annotation string names the field exactly as declared, so renaming that field means
   * updating this string too.
   */
  @InjectedFieldSignature("com.edu.classroom.vote.ui.VoteFragment.darkManger")
  public static void injectDarkToolApi(LiveVoteFragment instance, DarkStatusSource darkManger) {
    instance.darkManger = darkManger;
  }

  /**
   * Despite the name, this stores the EventSink in the field called logger.
   */
  @InjectedFieldSignature("com.edu.classroom.vote.ui.VoteFragment.logger")
  public static void injectEventSink(LiveVoteFragment instance, EventSink logger) {
    instance.logger = logger;
  }

  @InjectedFieldSignature("com.edu.classroom.vote.ui.VoteFragment.toaster")
  public static void injectToast(LiveVoteFragment instance, DialogShower toaster) {
    instance.toaster = toaster;
  }
}
