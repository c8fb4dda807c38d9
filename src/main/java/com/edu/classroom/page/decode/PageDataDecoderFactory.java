/*
 * Factory with no dependencies for PageDataDecoder; the factory itself is one shared object, while
 * get() builds a new decoder each time.
 */
package com.edu.classroom.page.decode;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

/**
 * Written in the form dagger-compiler gives a factory.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PageDataDecoderFactory implements Factory<PageDataDecoder> {
  @Override
  public PageDataDecoder get() {
    return newInstance();
  }

  public static PageDataDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PageDataDecoder newInstance() {
    return new PageDataDecoder();
  }

  // The holder class keeps the shared factory from being created until create() first runs.
  private static final class InstanceHolder {
    private static final PageDataDecoderFactory INSTANCE = new PageDataDecoderFactory();
  }
}
