/*
 * Builds a QuizDataDecoder with its no-argument constructor on every get(); the decoder has no
 * injected fields to set.
 */
package com.edu.classroom.courseware.api.quiz;

import dagger.internal.Factory;

/**
 * Dagger factory: a new QuizDataDecoder on each get().
 */
public final class QuizDataDecoderFactory implements Factory<QuizDataDecoder> {
  public QuizDataDecoderFactory() {
  }

  @Override
  public QuizDataDecoder get() {
    QuizDataDecoder instance = newInstance();
    return instance;
  }

  public static QuizDataDecoderFactory create() {
    // The factory holds no state, so one lazily created instance from InstanceHolder serves all
    // callers; the decoders it builds are still new each time.
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static QuizDataDecoder newInstance() {
    return new QuizDataDecoder();
  }

  private static final class InstanceHolder {
    private static final QuizDataDecoderFactory INSTANCE = new QuizDataDecoderFactory();
  }
}
