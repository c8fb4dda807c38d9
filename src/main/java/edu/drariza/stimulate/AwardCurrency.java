/*
 * Maps the award currency codes 0, 1 and 2 to enum constants and back. It also gives Wire an
 * adapter, so messages can read and write the code as a protobuf varint.
 */
package edu.drariza.stimulate;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AwardCurrency implements WireEnum {
  AWARD_CURRENCY_UNKNOWN(0),
  GOLD(1),
  DIAMOND(2);

  public static final ProtoAdapter<AwardCurrency> ADAPTER = new ProtoAdapter_AwardCurrency();

  private final int value;

  AwardCurrency(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any code outside 0 to 2. The nested adapter passes that null to EnumAdapter,
   * which raises EnumConstantNotFoundException while decoding.
   */
  public static AwardCurrency fromValue(int value) {
    switch (value) {
      case 0: return AWARD_CURRENCY_UNKNOWN;
      case 1: return GOLD;
      case 2: return DIAMOND;
      default: return null;
    }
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
