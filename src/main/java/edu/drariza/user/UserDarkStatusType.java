/*
 * Numbers four dark-status kinds, 0 through 3, for the protobuf wire. ADAPTER resolves incoming
 * integers through fromValue; unmatched values give null there, so the adapter reports them as
 * unknown constants, which UserDarkStatus catches and keeps as unknown field bytes.
 */
package edu.drariza.user;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserDarkStatusType implements WireEnum {
  DarkStatusTypeUnknown(0),

  DarkStatusTypeNotIn(1),

  DarkStatusTypeSecond(2),

  DarkStatusTypeWhole(3);

  public static final ProtoAdapter<UserDarkStatusType> ADAPTER = new ProtoAdapter_UserDarkStatusType();

  private final int value;

  UserDarkStatusType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UserDarkStatusType fromValue(int value) {
    // For example, 3 yields DarkStatusTypeWhole, while 4 or a negative number returns null.
    switch (value) {
      case 0: return DarkStatusTypeUnknown;
      case 1: return DarkStatusTypeNotIn;
      case 2: return DarkStatusTypeSecond;
      case 3: return DarkStatusTypeWhole;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UserDarkStatusType extends EnumAdapter<UserDarkStatusType> {
    ProtoAdapter_UserDarkStatusType() {
      super(UserDarkStatusType.class);
    }

    @Override
    protected UserDarkStatusType fromValue(int value) {
      return UserDarkStatusType.fromValue(value);
    }
  }
}
