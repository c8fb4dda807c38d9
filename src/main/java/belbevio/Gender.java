/*
 * Three gender constants carried as the numbers 0, 1 and 2, with a Wire adapter that writes
 * getValue and reads numbers back through fromValue.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Gender implements WireEnum {
  GenderUnknown(0),

  GenderMale(1),

  GenderFemale(2);

  public static final ProtoAdapter<Gender> ADAPTER = new ProtoAdapter_Gender();

  private final int value;

  Gender(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Numbers outside 0 to 2 return null, which the Wire EnumAdapter reports as an unknown enum
   * constant.
   */
  public static Gender fromValue(int value) {
    switch (value) {
      case 0: return GenderUnknown;
      case 1: return GenderMale;
      case 2: return GenderFemale;
      default: return null;
    }
  }

  private static final class ProtoAdapter_Gender extends EnumAdapter<Gender> {
    ProtoAdapter_Gender() {
      super(Gender.class);
    }

    @Override
    protected Gender fromValue(int value) {
      return Gender.fromValue(value);
    }
  }
}
