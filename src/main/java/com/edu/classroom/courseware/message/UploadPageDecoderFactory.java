/*
 * get() yields a fresh UploadPageDecoder each time through newInstance(), and
 * UploadPageHandlerFactory builds the same type in the same way. create() returns one shared
 * factory that has no fields.
 */
package com.edu.classroom.courseware.message;

import dagger.internal.Factory;

/**
 * Dagger factory: the decoder of "upload_page" messages, a new one on each get(). Typed as the message
 * map's value type.
 */
public final class UploadPageDecoderFactory implements Factory<com.edu.classroom.message.MessageDecoder<?>> {
  public UploadPageDecoderFactory() {
  }

  /**
   * Covariant override: it returns UploadPageDecoder rather than the MessageDecoder<?> that
   * Factory declares, so direct callers skip a cast.
   */
  @Override
  public com.edu.classroom.courseware.decoder.UploadPageDecoder get() {
    com.edu.classroom.courseware.decoder.UploadPageDecoder instance = newInstance();
    return instance;
  }

  public static UploadPageDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static com.edu.classroom.courseware.decoder.UploadPageDecoder newInstance() {
    return new com.edu.classroom.courseware.decoder.UploadPageDecoder();
  }

  private static final class InstanceHolder {
    private static final UploadPageDecoderFactory INSTANCE = new UploadPageDecoderFactory();
  }
}
