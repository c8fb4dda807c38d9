/*
 * Maps the four room roles to their protobuf integer values and back, so messages can carry a role
 * as a varint. ADAPTER writes each constant's getValue result, and on reading it looks the number
 * up through fromValue, so any number outside 0 to 3 is treated as unknown.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserRoomRole implements WireEnum {
  UserRoomRoleUnknown(0),

  UserRoomRoleStudent(1),

  UserRoomRoleRoomTeacher(2),

  UserRoomRoleGroupTeacher(3);

  public static final ProtoAdapter<UserRoomRole> ADAPTER = new ProtoAdapter_UserRoomRole();

  private final int value;

  UserRoomRole(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UserRoomRole fromValue(int value) {
    switch (value) {
      case 0: return UserRoomRoleUnknown;
      case 1: return UserRoomRoleStudent;
      case 2: return UserRoomRoleRoomTeacher;
      case 3: return UserRoomRoleGroupTeacher;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UserRoomRole extends EnumAdapter<UserRoomRole> {
    ProtoAdapter_UserRoomRole() {
      super(UserRoomRole.class);
    }

    /**
     * Called by the adapter while decoding; a null result here is how an unrecognised number is
     * reported to the caller of decode.
     */
    @Override
    protected UserRoomRole fromValue(int value) {
      return UserRoomRole.fromValue(value);
    }
  }
}
