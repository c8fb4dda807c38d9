/*
 * Maps four edit states to the int numbers 0 to 3 that are written on the wire. getValue supplies
 * the number for encoding, and ADAPTER uses fromValue to turn a decoded number back into a
 * constant.
 */
package edu.drariza.board;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EditState implements WireEnum {
  EditState_Unknown(0),

  EditState_Begin(1),

  EditState_Editing(2),

  EditState_End(3);

  public static final ProtoAdapter<EditState> ADAPTER = new ProtoAdapter_EditState();

  private final int value;

  EditState(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static EditState fromValue(int value) {
    switch (value) {
      case 0: return EditState_Unknown;
      case 1: return EditState_Begin;
      case 2: return EditState_Editing;
      case 3: return EditState_End;
      // For any number other than 0 to 3, fromValue returns null. The EnumAdapter then reports the
      // value as not found, which callers such as the message decoders catch.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_EditState extends EnumAdapter<EditState> {
    ProtoAdapter_EditState() {
      super(EditState.class);
    }

    @Override
    protected EditState fromValue(int value) {
      return EditState.fromValue(value);
    }
  }
}
