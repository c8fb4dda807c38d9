/*
 * Gives the five device-platform codes, 0 through 4, fixed wire numbers: getValue supplies the
 * number when encoding, and fromValue resolves it back when decoding through ADAPTER. Numbers
 * outside that range produce null in fromValue, which the EnumAdapter turns into an
 * unknown-constant exception for the caller to handle.
 */
package edu.drariza.user;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserDevicePlatform implements WireEnum {
  UserDevicePlatformUnknown(0),

  UserDevicePlatformAndroid(1),

  UserDevicePlatformIos(2),

  UserDevicePlatformPc(3),

  UserDevicePlatformWeb(4);

  public static final ProtoAdapter<UserDevicePlatform> ADAPTER = new ProtoAdapter_UserDevicePlatform();

  private final int value;

  UserDevicePlatform(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UserDevicePlatform fromValue(int value) {
    // Each case must match the number passed to its constant's constructor, or encode and decode
    // would disagree; for example, 4 maps to UserDevicePlatformWeb.
    switch (value) {
      case 0: return UserDevicePlatformUnknown;
      case 1: return UserDevicePlatformAndroid;
      case 2: return UserDevicePlatformIos;
      case 3: return UserDevicePlatformPc;
      case 4: return UserDevicePlatformWeb;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UserDevicePlatform extends EnumAdapter<UserDevicePlatform> {
    ProtoAdapter_UserDevicePlatform() {
      super(UserDevicePlatform.class);
    }

    @Override
    protected UserDevicePlatform fromValue(int value) {
      return UserDevicePlatform.fromValue(value);
    }
  }
}
