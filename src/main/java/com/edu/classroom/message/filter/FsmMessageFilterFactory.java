/*
 * Builds a new SeqIdFilter on every get(), so any state a filter keeps is not shared between
 * injections made through this factory.
 */
package com.edu.classroom.message.filter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

/**
 * Written in the form dagger-compiler gives a factory for SeqIdFilter (the "fsm" type).
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FsmMessageFilterFactory implements Factory<SeqIdFilter> {
  @Override
  public SeqIdFilter get() {
    return newInstance();
  }

  // Always returns the same factory, kept in InstanceHolder, since it carries no providers.
  public static FsmMessageFilterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SeqIdFilter newInstance() {
    return new SeqIdFilter();
  }

  private static final class InstanceHolder {
    private static final FsmMessageFilterFactory INSTANCE = new FsmMessageFilterFactory();
  }
}
