/*
 * Names four buzzer states with fixed wire numbers 0 to 3, and gives the Wire adapter a way to map
 * numbers back to constants.
 */
package edu.drariza.buzzer;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum BuzzerStatusType implements WireEnum {
  BuzzerUnknown(0),

  BuzzerOn(1),

  BuzzerOff(2),

  BuzzerEnd(3);

  public static final ProtoAdapter<BuzzerStatusType> ADAPTER = new ProtoAdapter_BuzzerStatusType();

  private final int value;

  BuzzerStatusType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static BuzzerStatusType fromValue(int value) {
    // Any number outside 0 to 3 returns null. The adapter turns that null into an
    // EnumConstantNotFoundException, which a message decoder can catch to keep the raw value.
    switch (value) {
      case 0: return BuzzerUnknown;
      case 1: return BuzzerOn;
      case 2: return BuzzerOff;
      case 3: return BuzzerEnd;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_BuzzerStatusType extends EnumAdapter<BuzzerStatusType> {
    ProtoAdapter_BuzzerStatusType() {
      super(BuzzerStatusType.class);
    }

    @Override
    protected BuzzerStatusType fromValue(int value) {
      return BuzzerStatusType.fromValue(value);
    }
  }
}
