/*
 * Maps the chat-status wire integers 0, 1 and 2 to enum constants so protobuf messages can carry
 * them. ADAPTER's nested EnumAdapter looks values up through fromValue, where any other integer
 * yields null, and the adapter turns that null into a decoding failure that message decoders can
 * catch.
 */
package edu.drariza.user;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserChatStatus implements WireEnum {
  UserChatStatusUnknown(0),

  UserChatStatusNormal(1),

  UserChatStatusBanned(2);

  public static final ProtoAdapter<UserChatStatus> ADAPTER = new ProtoAdapter_UserChatStatus();

  private final int value;

  UserChatStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UserChatStatus fromValue(int value) {
    // The switch gives a direct lookup: 2 returns UserChatStatusBanned, while 5 falls to default
    // and returns null.
    switch (value) {
      case 0: return UserChatStatusUnknown;
      case 1: return UserChatStatusNormal;
      case 2: return UserChatStatusBanned;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UserChatStatus extends EnumAdapter<UserChatStatus> {
    ProtoAdapter_UserChatStatus() {
      super(UserChatStatus.class);
    }

    @Override
    protected UserChatStatus fromValue(int value) {
      return UserChatStatus.fromValue(value);
    }
  }
}
