/*
 * Hands out a new CapturePhotoDecoder on every get(). get() narrows the declared MessageDecoder<?>
 * return type to CapturePhotoDecoder, as Java allows. Direct callers therefore see the concrete
 * type, while users of the Factory interface see the general one.
 */
package com.edu.classroom.courseware.decoder;

import dagger.internal.Factory;

/**
 * Dagger factory (replay): the decoder of "capture_photo" messages, a new one on each get(). Typed as the
 * message map's value type.
 */
public final class CapturePhotoHandlerFactory implements Factory<com.edu.classroom.message.MessageDecoder<?>> {
  public CapturePhotoHandlerFactory() {
  }

  @Override
  public CapturePhotoDecoder get() {
    CapturePhotoDecoder instance = newInstance();
    return instance;
  }

  public static CapturePhotoHandlerFactory create() {
    // All callers share one stateless factory instance, created lazily through InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static CapturePhotoDecoder newInstance() {
    return new CapturePhotoDecoder();
  }

  private static final class InstanceHolder {
    private static final CapturePhotoHandlerFactory INSTANCE = new CapturePhotoHandlerFactory();
  }
}
