/*
 * Maps the wire integers 0 to 5 to team kinds and back, so protobuf messages can carry them as
 * varints. getValue gives the number written on encode. ADAPTER decodes through fromValue, which
 * returns null for any other number; Wire's EnumAdapter then raises EnumConstantNotFoundException
 * rather than returning null.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum TeamType implements WireEnum {
  TeamTypeUnknown(0),

  TeamTypeFormal(1),

  TeamTypeTestAiOnly(2),

  TeamTypeTestAll(3),

  TeamTypeTrial(4),

  TeamTypeLecture(5);

  public static final ProtoAdapter<TeamType> ADAPTER = new ProtoAdapter_TeamType();

  private final int value;

  TeamType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static TeamType fromValue(int value) {
    switch (value) {
      case 0: return TeamTypeUnknown;
      case 1: return TeamTypeFormal;
      case 2: return TeamTypeTestAiOnly;
      case 3: return TeamTypeTestAll;
      case 4: return TeamTypeTrial;
      case 5: return TeamTypeLecture;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_TeamType extends EnumAdapter<TeamType> {
    ProtoAdapter_TeamType() {
      super(TeamType.class);
    }

    @Override
    protected TeamType fromValue(int value) {
      return TeamType.fromValue(value);
    }
  }
}
