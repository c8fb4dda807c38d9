/*
 * Enumerates authorization types as protobuf enum numbers 0 to 2, with a Wire adapter that maps
 * numbers to constants and back.
 */
package edu.drariza.authorize;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AuthType implements WireEnum {
  AuthTypeUnknown(0),

  AuthTypeBoard(1),

  AuthTypeCourseware(2);

  public static final ProtoAdapter<AuthType> ADAPTER = new ProtoAdapter_AuthType();

  private final int value;

  AuthType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static AuthType fromValue(int value) {
    switch (value) {
      case 0: return AuthTypeUnknown;
      case 1: return AuthTypeBoard;
      case 2: return AuthTypeCourseware;
      // Null for unknown numbers such as 3, which the adapter turns into an
      // EnumConstantNotFoundException while decoding.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    // The number the adapter writes when encoding, e.g. 1 for AuthTypeBoard.
    return value;
  }

  private static final class ProtoAdapter_AuthType extends EnumAdapter<AuthType> {
    ProtoAdapter_AuthType() {
      super(AuthType.class);
    }

    @Override
    protected AuthType fromValue(int value) {
      return AuthType.fromValue(value);
    }
  }
}
