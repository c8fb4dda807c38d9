/*
 * Maps the protobuf integers 0, 1 and 2 to three role constants and back; the adapter decodes
 * through fromValue and encodes getValue.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum RoomDataRoleType implements WireEnum {
  RoomDataRoleTypeUnknown(0),

  RoomDataRoleTypeStudent(1),

  RoomDataRoleTypeTeacher(2);

  public static final ProtoAdapter<RoomDataRoleType> ADAPTER = new ProtoAdapter_RoomDataRoleType();

  /**
   * Number written on the wire for the constant, not its ordinal.
   */
  private final int value;

  RoomDataRoleType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static RoomDataRoleType fromValue(int value) {
    // Yields null for values other than 0 to 2, which the EnumAdapter reports as
    // EnumConstantNotFoundException.
    switch (value) {
      case 0: return RoomDataRoleTypeUnknown;
      case 1: return RoomDataRoleTypeStudent;
      case 2: return RoomDataRoleTypeTeacher;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_RoomDataRoleType extends EnumAdapter<RoomDataRoleType> {
    ProtoAdapter_RoomDataRoleType() {
      super(RoomDataRoleType.class);
    }

    @Override
    protected RoomDataRoleType fromValue(int value) {
      return RoomDataRoleType.fromValue(value);
    }
  }
}
