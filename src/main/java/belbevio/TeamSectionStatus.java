/*
 * Maps the wire integers 0 to 4 to section states and back, so protobuf messages can carry them as
 * varints. ADAPTER hands decoding to fromValue, which returns null for any number outside 0 to 4.
 * Wire's EnumAdapter turns that null into an EnumConstantNotFoundException, which a containing
 * message's decoder can catch to keep the raw number as an unknown field.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum TeamSectionStatus implements WireEnum {
  TeamSectionStatusUnknown(0),

  TeamSectionStatusInactive(1),

  TeamSectionStatusActive(2),

  TeamSectionStatusPlaybackGenerating(3),

  TeamSectionStatusPlaybackGenerated(4);

  public static final ProtoAdapter<TeamSectionStatus> ADAPTER = new ProtoAdapter_TeamSectionStatus();

  private final int value;

  TeamSectionStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static TeamSectionStatus fromValue(int value) {
    switch (value) {
      case 0: return TeamSectionStatusUnknown;
      case 1: return TeamSectionStatusInactive;
      case 2: return TeamSectionStatusActive;
      case 3: return TeamSectionStatusPlaybackGenerating;
      case 4: return TeamSectionStatusPlaybackGenerated;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_TeamSectionStatus extends EnumAdapter<TeamSectionStatus> {
    ProtoAdapter_TeamSectionStatus() {
      super(TeamSectionStatus.class);
    }

    @Override
    protected TeamSectionStatus fromValue(int value) {
      return TeamSectionStatus.fromValue(value);
    }
  }
}
