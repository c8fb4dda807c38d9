/*
 * Each get() builds a new UpdateEquipmentTipsDecoder by calling newInstance(), and needs no
 * argument or provider. create() returns the same factory to all callers.
 */
package com.edu.classroom.courseware.decoder;

import dagger.internal.Factory;

/**
 * Dagger factory (replay): the decoder of "update_equipment" messages, a new one on each get(). Typed as the
 * message map's value type.
 */
public final class UpdateEquipmentHandlerFactory implements Factory<com.edu.classroom.message.MessageDecoder<?>> {
  public UpdateEquipmentHandlerFactory() {
  }

  @Override
  public UpdateEquipmentTipsDecoder get() {
    UpdateEquipmentTipsDecoder instance = newInstance();
    return instance;
  }

  public static UpdateEquipmentHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Only runs the constructor; the injected fields are left to the caller. */
  public static UpdateEquipmentTipsDecoder newInstance() {
    return new UpdateEquipmentTipsDecoder();
  }

  /**
   * The JVM initializes this holder, and so INSTANCE, once and thread-safely on the first create()
   * call, not when the outer class loads.
   */
  private static final class InstanceHolder {
    private static final UpdateEquipmentHandlerFactory INSTANCE = new UpdateEquipmentHandlerFactory();
  }
}
