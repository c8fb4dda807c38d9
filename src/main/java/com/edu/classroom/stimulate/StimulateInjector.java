/*
 * Assigns the given AwardConfigApi to an AwardConfigPresenter's repo field. StimulateFactory calls
 * it after building the presenter.
 */
package com.edu.classroom.stimulate;

import com.edu.classroom.stimulate.common.AwardConfigApi;

import dagger.internal.InjectedFieldSignature;

public final class StimulateInjector {
  @InjectedFieldSignature("com.edu.classroom.stimulate.AwardConfigPresenter.repo")
  public static void injectDependency(AwardConfigPresenter awardConfigPresenter, AwardConfigApi awardConfigApi) {
    awardConfigPresenter.repo = awardConfigApi;
  }
}
