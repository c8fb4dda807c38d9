/*
 * Protobuf enum of three stage states with wire numbers 0, 1 and 2. ADAPTER writes getValue() as a
 * varint and reads a number back through fromValue.
 */
package edu.drariza.stage;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StageStatus implements WireEnum {
  StageStatusUnknown(0),

  StageStatusOn(1),

  StageStatusOff(2);

  public static final ProtoAdapter<StageStatus> ADAPTER = new ProtoAdapter_StageStatus();

  private final int value;

  StageStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static StageStatus fromValue(int value) {
    switch (value) {
      case 0: return StageStatusUnknown;
      case 1: return StageStatusOn;
      case 2: return StageStatusOff;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_StageStatus extends EnumAdapter<StageStatus> {
    ProtoAdapter_StageStatus() {
      super(StageStatus.class);
    }

    /**
     * For any number other than 0 to 2 this returns null, which EnumAdapter turns into an
     * EnumConstantNotFoundException rather than a constant.
     */
    @Override
    protected StageStatus fromValue(int value) {
      return StageStatus.fromValue(value);
    }
  }
}
