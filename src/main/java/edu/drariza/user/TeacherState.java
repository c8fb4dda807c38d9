/*
 * Maps the wire integers 0, 1 and 2 to TeacherState constants and back. Also supplies the Wire
 * adapter that reads and writes them as protobuf enum values.
 */
package edu.drariza.user;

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

  /**
   * Return the constant for {@code value} or null.
   */
  public static TeacherState fromValue(int value) {
    switch (value) {
      case 0: return TeacherStateUnknown;
      case 1: return TeacherStateInsideRoom;
      case 2: return TeacherStateOutsideRoom;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_TeacherState extends EnumAdapter<TeacherState> {
    ProtoAdapter_TeacherState() {
      super(TeacherState.class);
    }

    @Override
    protected TeacherState fromValue(int value) {
      // Returns null for any other integer, such as 3. EnumAdapter then raises
      // EnumConstantNotFoundException, which message decoders catch so they can keep the raw
      // number as an unknown field.
      return TeacherState.fromValue(value);
    }
  }
}
