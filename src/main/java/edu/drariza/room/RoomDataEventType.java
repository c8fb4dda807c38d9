/*
 * Maps the protobuf integers 0 to 5 to event constants and back. getValue gives the number written
 * on the wire, and the adapter resolves incoming numbers through fromValue.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RoomDataEventType implements WireEnum {
  RoomDataEventTypeUnknown(0),

  RoomDataEventTypeEnterRoom(1),

  RoomDataEventTypeLeaveRoom(2),

  RoomDataEventTypeHeartbeat(3),

  RoomDataEventTypeSwitchBackground(4),

  RoomDataEventTypeSwitchForeground(5);

  public static final ProtoAdapter<RoomDataEventType> ADAPTER = new ProtoAdapter_RoomDataEventType();

  /**
   * Wire number for the constant. It is encoded in place of the ordinal, so reordering the
   * constants does not change the format.
   */
  private final int value;

  RoomDataEventType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static RoomDataEventType fromValue(int value) {
    // Any number outside 0 to 5 gives null, which the EnumAdapter turns into
    // EnumConstantNotFoundException; message decoders catch that and keep the raw number.
    switch (value) {
      case 0: return RoomDataEventTypeUnknown;
      case 1: return RoomDataEventTypeEnterRoom;
      case 2: return RoomDataEventTypeLeaveRoom;
      case 3: return RoomDataEventTypeHeartbeat;
      case 4: return RoomDataEventTypeSwitchBackground;
      case 5: return RoomDataEventTypeSwitchForeground;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_RoomDataEventType extends EnumAdapter<RoomDataEventType> {
    ProtoAdapter_RoomDataEventType() {
      super(RoomDataEventType.class);
    }

    @Override
    protected RoomDataEventType fromValue(int value) {
      return RoomDataEventType.fromValue(value);
    }
  }
}
