/*
 * Links each teacher presence state to its protobuf number, which getValue returns and fromValue
 * maps back for ADAPTER.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum TeacherState implements WireEnum {
  TeacherStateUnknown(0),

  TeacherStateInsideRoom(1),

  TeacherStateOutsideRoom(2);

  public static final ProtoAdapter<TeacherState> ADAPTER = new ProtoAdapter_TeacherState();

  private final int value;

  TeacherState(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static TeacherState fromValue(int value) {
    switch (value) {
      case 0: return TeacherStateUnknown;
      case 1: return TeacherStateInsideRoom;
      case 2: return TeacherStateOutsideRoom;
      // Any other number, such as 5, yields null; the Wire enum adapter then raises
      // EnumConstantNotFoundException, which EquipmentFsmField's decode turns into an unknown
      // tag-5 field.
      default: return null;
    }
  }

  private static final class ProtoAdapter_TeacherState extends EnumAdapter<TeacherState> {
    ProtoAdapter_TeacherState() {
      super(TeacherState.class);
    }

    @Override
    protected TeacherState fromValue(int value) {
      return TeacherState.fromValue(value);
    }
  }
}
