/*
 * Dagger member-injection helper that assigns a StimulateListener to the playStatusHandler field;
 * because it takes an AbsStimulateReceiveFragment, it accepts an instance of any subclass of that
 * type.
 */
package com.edu.classroom.stimulate.ui;

import com.edu.classroom.playback.control.StimulateListener;

import dagger.internal.InjectedFieldSignature;

public final class ReceiveFragmentInjector {

  @InjectedFieldSignature("com.edu.classroom.stimulate.ui.AbsStimulateReceiveFragment.playStatusHandler")
  public static void injectReceiveFragment(AbsStimulateReceiveFragment instance,
      StimulateListener stimulate) {
    instance.playStatusHandler = stimulate;
  }
}
