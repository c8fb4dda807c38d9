/*
 * Sets the EventSink into StimulateRankFragment's appLog field by direct assignment, for Dagger
 * member injection.
 */
package com.edu.classroom.stimulate.ui;

import com.edu.classroom.base.config2.EventSink;

import dagger.internal.InjectedFieldSignature;

public final class RankFragmentInjector {

  @InjectedFieldSignature("com.edu.classroom.stimulate.ui.StimulateRankFragment.appLog")
  public static void injectRankFragment(StimulateRankFragment instance, EventSink appLog) {
    instance.appLog = appLog;
  }
}
