/*
 * Maps the protobuf wire integers 0, 1 and 2 to the three constants and back. ADAPTER encodes and
 * decodes through Wire's EnumAdapter, which uses fromValue for lookup.
 */
package edu.drariza.student.list;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StatusType implements WireEnum {
  StatusTypeUnknown(0),

  StatusTypeEnable(1),

  StatusTypeDisable(2);

  public static final ProtoAdapter<StatusType> ADAPTER = new ProtoAdapter_StatusType();

  private final int value;

  StatusType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static StatusType fromValue(int value) {
    // Numbers other than 0, 1 and 2 return null, and the adapter's decode then throws
    // EnumConstantNotFoundException. A caller may catch that and keep the raw number, as the
    // response decoders here do for ErrNo.
    switch (value) {
      case 0: return StatusTypeUnknown;
      case 1: return StatusTypeEnable;
      case 2: return StatusTypeDisable;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_StatusType extends EnumAdapter<StatusType> {
    ProtoAdapter_StatusType() {
      super(StatusType.class);
    }

    @Override
    protected StatusType fromValue(int value) {
      return StatusType.fromValue(value);
    }
  }
}
