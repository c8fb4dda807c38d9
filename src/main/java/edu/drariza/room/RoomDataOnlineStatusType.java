/*
 * Maps the protobuf integers 0, 1 and 2 to three online-state constants and back, with getValue
 * supplying the wire number and the adapter resolving numbers through fromValue.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RoomDataOnlineStatusType implements WireEnum {
  RoomDataOnlineStatusTypeUnknown(0),

  RoomDataOnlineStatusTypeForeground(1),

  RoomDataOnlineStatusTypeBackground(2);

  public static final ProtoAdapter<RoomDataOnlineStatusType> ADAPTER = new ProtoAdapter_RoomDataOnlineStatusType();

  /**
   * Encoded number for the constant, independent of declaration order.
   */
  private final int value;

  RoomDataOnlineStatusType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static RoomDataOnlineStatusType fromValue(int value) {
    // Returns null for anything but 0 to 2; the adapter then throws EnumConstantNotFoundException
    // carrying that number.
    switch (value) {
      case 0: return RoomDataOnlineStatusTypeUnknown;
      case 1: return RoomDataOnlineStatusTypeForeground;
      case 2: return RoomDataOnlineStatusTypeBackground;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_RoomDataOnlineStatusType extends EnumAdapter<RoomDataOnlineStatusType> {
    ProtoAdapter_RoomDataOnlineStatusType() {
      super(RoomDataOnlineStatusType.class);
    }

    @Override
    protected RoomDataOnlineStatusType fromValue(int value) {
      return RoomDataOnlineStatusType.fromValue(value);
    }
  }
}
