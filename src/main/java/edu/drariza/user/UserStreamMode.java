/*
 * Numbers the stream modes 0, 1 and 2 for protobuf. ADAPTER encodes a constant as its getValue
 * integer and decodes through fromValue, so any integer beyond 2 gives null there and the
 * EnumAdapter reports it as an unknown constant.
 */
package edu.drariza.user;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserStreamMode implements WireEnum {
  UserStreamModeUnknown(0),

  UserStreamModePrimary(1),

  UserStreamModeSecondary(2);

  public static final ProtoAdapter<UserStreamMode> ADAPTER = new ProtoAdapter_UserStreamMode();

  private final int value;

  UserStreamMode(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UserStreamMode fromValue(int value) {
    // For example, 1 returns UserStreamModePrimary, and 3 reaches default and returns null.
    switch (value) {
      case 0: return UserStreamModeUnknown;
      case 1: return UserStreamModePrimary;
      case 2: return UserStreamModeSecondary;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UserStreamMode extends EnumAdapter<UserStreamMode> {
    ProtoAdapter_UserStreamMode() {
      super(UserStreamMode.class);
    }

    @Override
    protected UserStreamMode fromValue(int value) {
      return UserStreamMode.fromValue(value);
    }
  }
}
