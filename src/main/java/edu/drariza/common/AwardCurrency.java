/*
 * Lists the award currencies with fixed wire numbers 0 to 2; ADAPTER reads and writes them as
 * protobuf enum values, using fromValue to map a number back to its constant.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AwardCurrency implements WireEnum {
  AwardCurrencyUnknown(0),

  AwardCurrencyGold(1),

  AwardCurrencyDiamond(2);

  public static final ProtoAdapter<AwardCurrency> ADAPTER = new ProtoAdapter_AwardCurrency();

  private final int value;

  AwardCurrency(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static AwardCurrency fromValue(int value) {
    switch(value) {
      case 0: return AwardCurrencyUnknown;
      case 1: return AwardCurrencyGold;
      case 2: return AwardCurrencyDiamond;
      // Any number besides 0, 1 and 2, such as 3 or -1, yields null instead of a constant.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_AwardCurrency extends EnumAdapter<AwardCurrency> {
    ProtoAdapter_AwardCurrency() {
      super(AwardCurrency.class);
    }

    @Override
    protected AwardCurrency fromValue(int value) {
      return AwardCurrency.fromValue(value);
    }
  }
}
