/*
 * Enumerates the authorization states as protobuf enum numbers 0 to 2, each constant reporting its
 * number through getValue.
 */
package edu.drariza.authorize;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AuthStatus implements WireEnum {
  AuthStatusUnknown(0),

  AuthStatusNoAuth(1),

  AuthStatusFullAuth(2);

  public static final ProtoAdapter<AuthStatus> ADAPTER = new ProtoAdapter_AuthStatus();

  private final int value;

  AuthStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static AuthStatus fromValue(int value) {
    switch (value) {
      case 0: return AuthStatusUnknown;
      case 1: return AuthStatusNoAuth;
      case 2: return AuthStatusFullAuth;
      // Null for numbers outside 0 to 2; EnumAdapter then throws EnumConstantNotFoundException,
      // which Auth's decoder catches and keeps as an unknown field.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    // The number written on the wire, e.g. 2 for AuthStatusFullAuth.
    return value;
  }

  private static final class ProtoAdapter_AuthStatus extends EnumAdapter<AuthStatus> {
    ProtoAdapter_AuthStatus() {
      super(AuthStatus.class);
    }

    @Override
    protected AuthStatus fromValue(int value) {
      return AuthStatus.fromValue(value);
    }
  }
}
