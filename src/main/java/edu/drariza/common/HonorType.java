/*
 * Gives the two honor types the protobuf codes 0 and 1, converted by Wire's enum adapter; Honor
 * uses this adapter for its tag 1 field.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum HonorType implements WireEnum {
  HonorTypeUnknown(0),

  HonorTypeContinuousRight(1);

  public static final ProtoAdapter<HonorType> ADAPTER = new ProtoAdapter_HonorType();

  private final int value;

  HonorType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static HonorType fromValue(int value) {
    switch (value) {
      case 0: return HonorTypeUnknown;
      case 1: return HonorTypeContinuousRight;
      // Any other code returns null, which Honor's decoder receives as an exception and stores as
      // an unknown varint field.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_HonorType extends EnumAdapter<HonorType> {
    ProtoAdapter_HonorType() {
      super(HonorType.class);
    }

    @Override
    protected HonorType fromValue(int value) {
      return HonorType.fromValue(value);
    }
  }
}
