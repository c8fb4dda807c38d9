/*
 * Maps the protobuf enum numbers 0 to 5 to constants; its adapter turns a wire number back into a
 * constant through fromValue.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserTeamStatus implements WireEnum {
  UserTeamStatusUnknown(0),

  UserTeamStatusNormal(1),

  UserTeamStatusRefund(2),

  UserTeamStatusTransferOut(3),

  UserTeamStatusTransferIn(4),

  UserTeamStatusFinish(5);

  public static final ProtoAdapter<UserTeamStatus> ADAPTER = new ProtoAdapter_UserTeamStatus();

  /**
   * This is the protobuf number written on the wire, which getValue returns for encoding.
   */
  private final int value;

  UserTeamStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static UserTeamStatus fromValue(int value) {
    // Any number outside 0 to 5 yields null, which EnumAdapter turns into an
    // EnumConstantNotFoundException carrying that number.
    switch (value) {
      case 0: return UserTeamStatusUnknown;
      case 1: return UserTeamStatusNormal;
      case 2: return UserTeamStatusRefund;
      case 3: return UserTeamStatusTransferOut;
      case 4: return UserTeamStatusTransferIn;
      case 5: return UserTeamStatusFinish;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UserTeamStatus extends EnumAdapter<UserTeamStatus> {
    ProtoAdapter_UserTeamStatus() {
      super(UserTeamStatus.class);
    }

    @Override
    protected UserTeamStatus fromValue(int value) {
      return UserTeamStatus.fromValue(value);
    }
  }
}
