/*
 * ActionType maps protobuf integer values to named constants, and its ADAPTER reads and writes
 * them as enum fields. Number 3 has no constant, so values skip from 2 to 4; fromValue returns
 * null for 3, for negatives and for anything above 13.
 */
package edu.drariza.board;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ActionType implements WireEnum {
  ActionType_Unknown(0),

  ActionType_Stroke(1),

  ActionType_Visibility(2),

  ActionType_Clear(4),

  ActionType_Undo(5),

  ActionType_Redo(6),

  ActionType_Triangle(7),

  ActionType_Circle(8),

  ActionType_Move(9),

  ActionType_Scale(10),

  ActionType_Sticky_Change(11),

  ActionType_Text(12),

  ActionType_Trace(13);

  public static final ProtoAdapter<ActionType> ADAPTER = new ProtoAdapter_ActionType();

  /**
   * The number written on the wire, which is not the constant's ordinal; ActionType_Clear has
   * ordinal 3 but value 4.
   */
  private final int value;

  ActionType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Explicit switch from wire number to constant; for example fromValue(4) gives ActionType_Clear
   * and fromValue(3) gives null.
   */
  public static ActionType fromValue(int value) {
    switch (value) {
      case 0: return ActionType_Unknown;
      case 1: return ActionType_Stroke;
      case 2: return ActionType_Visibility;
      case 4: return ActionType_Clear;
      case 5: return ActionType_Undo;
      case 6: return ActionType_Redo;
      case 7: return ActionType_Triangle;
      case 8: return ActionType_Circle;
      case 9: return ActionType_Move;
      case 10: return ActionType_Scale;
      case 11: return ActionType_Sticky_Change;
      case 12: return ActionType_Text;
      case 13: return ActionType_Trace;
      default: return null;
    }
  }

  /**
   * Wire's enum codec, which hands incoming numbers to ActionType.fromValue for lookup.
   */
  private static final class ProtoAdapter_ActionType extends EnumAdapter<ActionType> {
    ProtoAdapter_ActionType() {
      super(ActionType.class);
    }

    @Override
    protected ActionType fromValue(int value) {
      return ActionType.fromValue(value);
    }
  }
}
