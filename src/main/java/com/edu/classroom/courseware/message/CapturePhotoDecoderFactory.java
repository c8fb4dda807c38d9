/*
 * Supplies CapturePhotoDecoder objects from the decoder package, one new object per get(), through
 * newInstance(). The factory keeps no fields, so create() can give every caller the same factory,
 * which the holder class creates on first use.
 */
package com.edu.classroom.courseware.message;

import dagger.internal.Factory;

/**
 * Dagger factory: the decoder of "capture_photo" messages, a new one on each get(). Typed as the message
 * map's value type.
 */
public final class CapturePhotoDecoderFactory implements Factory<com.edu.classroom.message.MessageDecoder<?>> {
  public CapturePhotoDecoderFactory() {
  }

  @Override
  public com.edu.classroom.courseware.decoder.CapturePhotoDecoder get() {
    com.edu.classroom.courseware.decoder.CapturePhotoDecoder instance = newInstance();
    return instance;
  }

  public static CapturePhotoDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static com.edu.classroom.courseware.decoder.CapturePhotoDecoder newInstance() {
    return new com.edu.classroom.courseware.decoder.CapturePhotoDecoder();
  }

  /**
   * Class initialization makes INSTANCE exactly once, on the first create(), with no explicit
   * locking.
   */
  private static final class InstanceHolder {
    private static final CapturePhotoDecoderFactory INSTANCE = new CapturePhotoDecoderFactory();
  }
}
