/*
 * get() delegates to newInstance(), so each call returns a distinct UploadPageDecoder. The factory
 * keeps nothing between calls, which is why create() can share one instance.
 */
package com.edu.classroom.courseware.decoder;

import dagger.internal.Factory;

/**
 * Dagger factory (replay): the decoder of "upload_page" messages, a new one on each get(). Typed as the
 * message map's value type.
 */
public final class UploadPageHandlerFactory implements Factory<com.edu.classroom.message.MessageDecoder<?>> {
  public UploadPageHandlerFactory() {
  }

  @Override
  public UploadPageDecoder get() {
    UploadPageDecoder instance = newInstance();
    return instance;
  }

  public static UploadPageHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static UploadPageDecoder newInstance() {
    return new UploadPageDecoder();
  }

  /**
   * Built lazily: INSTANCE exists only after create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final UploadPageHandlerFactory INSTANCE = new UploadPageHandlerFactory();
  }
}
