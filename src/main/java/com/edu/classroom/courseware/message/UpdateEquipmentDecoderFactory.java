/*
 * Produces UpdateEquipmentTipsDecoder objects, one per get(), by calling newInstance(), which only
 * runs the constructor. No state lives in the factory, so create() shares one instance across
 * callers; that instance is built the first time create() runs.
 */
package com.edu.classroom.courseware.message;

import dagger.internal.Factory;

/**
 * Dagger factory: the decoder of "update_equipment" messages, a new one on each get(). Typed as the message
 * map's value type.
 */
public final class UpdateEquipmentDecoderFactory implements Factory<com.edu.classroom.message.MessageDecoder<?>> {
  public UpdateEquipmentDecoderFactory() {
  }

  @Override
  public com.edu.classroom.courseware.decoder.UpdateEquipmentTipsDecoder get() {
    com.edu.classroom.courseware.decoder.UpdateEquipmentTipsDecoder instance = newInstance();
    return instance;
  }

  public static UpdateEquipmentDecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static com.edu.classroom.courseware.decoder.UpdateEquipmentTipsDecoder newInstance() {
    return new com.edu.classroom.courseware.decoder.UpdateEquipmentTipsDecoder();
  }

  /**
   * Holder idiom: INSTANCE is set while this class initializes, which the JVM does once and
   * thread-safely.
   */
  private static final class InstanceHolder {
    private static final UpdateEquipmentDecoderFactory INSTANCE = new UpdateEquipmentDecoderFactory();
  }
}
