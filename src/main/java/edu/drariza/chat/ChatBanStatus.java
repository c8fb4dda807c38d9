/*
 * Maps the three ban states to the protobuf wire numbers 0, 1 and 2, and supplies the Wire adapter
 * that reads and writes them as varints.
 */
package edu.drariza.chat;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ChatBanStatus implements WireEnum {
  ChatBanStatus_Unknown(0),

  ChatBanStatus_Normal(1),

  ChatBanStatus_Banned(2);

  public static final ProtoAdapter<ChatBanStatus> ADAPTER = new ProtoAdapter_ChatBanStatus();

  private final int value;

  ChatBanStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ChatBanStatus fromValue(int value) {
    // Any number outside 0 to 2 yields null. EnumAdapter turns that null into an
    // EnumConstantNotFoundException, which lets a message decoder keep the raw number as an
    // unknown field.
    switch (value) {
      case 0: return ChatBanStatus_Unknown;
      case 1: return ChatBanStatus_Normal;
      case 2: return ChatBanStatus_Banned;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_ChatBanStatus extends EnumAdapter<ChatBanStatus> {
    ProtoAdapter_ChatBanStatus() {
      super(ChatBanStatus.class);
    }

    @Override
    protected ChatBanStatus fromValue(int value) {
      return ChatBanStatus.fromValue(value);
    }
  }
}
