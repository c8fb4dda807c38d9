/*
 * Maps the protobuf integers 0, 1 and 2 to Unknown, Enable and Disable constants and back; the
 * nested adapter decodes through fromValue.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RoomDataStatusType implements WireEnum {
  RoomDataStatusTypeUnknown(0),

  RoomDataStatusTypeEnable(1),

  RoomDataStatusTypeDisable(2);

  public static final ProtoAdapter<RoomDataStatusType> ADAPTER = new ProtoAdapter_RoomDataStatusType();

  /**
   * Wire number for this constant. Encoding uses it rather than the ordinal.
   */
  private final int value;

  RoomDataStatusType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static RoomDataStatusType fromValue(int value) {
    // Null for any other number; the adapter turns that into EnumConstantNotFoundException, and
    // RoomDataEquipmentStatus keeps such numbers as unknown fields.
    switch (value) {
      case 0: return RoomDataStatusTypeUnknown;
      case 1: return RoomDataStatusTypeEnable;
      case 2: return RoomDataStatusTypeDisable;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_RoomDataStatusType extends EnumAdapter<RoomDataStatusType> {
    ProtoAdapter_RoomDataStatusType() {
      super(RoomDataStatusType.class);
    }

    @Override
    protected RoomDataStatusType fromValue(int value) {
      return RoomDataStatusType.fromValue(value);
    }
  }
}
