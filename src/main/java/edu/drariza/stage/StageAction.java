/*
 * Lists the operation codes 0 to 5 that a stage request can carry, binding each constant to its
 * protobuf number; ADAPTER maps numbers to constants for Wire.
 */
package edu.drariza.stage;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StageAction implements WireEnum {
  StageActionUnknown(0),

  StageActionOnTopStage(1),

  StageActionOnBottomDefaultStage(2),

  StageActionOnBottomPositionStage(3),

  StageActionBackTopStage(4),

  StageActionOffStage(5);

  public static final ProtoAdapter<StageAction> ADAPTER = new ProtoAdapter_StageAction();

  private final int value;

  StageAction(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static StageAction fromValue(int value) {
    // Returns null for any number outside 0 to 5, and EnumAdapter turns that null into the
    // EnumConstantNotFoundException that decoders catch.
    switch (value) {
      case 0: return StageActionUnknown;
      case 1: return StageActionOnTopStage;
      case 2: return StageActionOnBottomDefaultStage;
      case 3: return StageActionOnBottomPositionStage;
      case 4: return StageActionBackTopStage;
      case 5: return StageActionOffStage;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    // The protobuf number written on the wire for this constant.
    return value;
  }

  private static final class ProtoAdapter_StageAction extends EnumAdapter<StageAction> {
    ProtoAdapter_StageAction() {
      super(StageAction.class);
    }

    @Override
    protected StageAction fromValue(int value) {
      return StageAction.fromValue(value);
    }
  }
}
