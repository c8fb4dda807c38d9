/*
 * Maps the wire integers 0, 2, 3 and 5 to section types and back for protobuf encoding through
 * ADAPTER. The numbers are not contiguous: 1 and 4 have no constant, so fromValue returns null for
 * them as for any other unlisted number. Decoding such a value through ADAPTER then fails in
 * Wire's EnumAdapter.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum TeamSectionType implements WireEnum {
  TeamSectionTypeUnknown(0),

  TeamSectionTypePrivate(2),

  TeamSectionTypeParents(3),

  TeamSectionTypeExam(5);

  public static final ProtoAdapter<TeamSectionType> ADAPTER = new ProtoAdapter_TeamSectionType();

  private final int value;

  TeamSectionType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static TeamSectionType fromValue(int value) {
    // Cases need not follow declaration order, since each matches its number exactly.
    switch (value) {
      case 0: return TeamSectionTypeUnknown;
      case 5: return TeamSectionTypeExam;
      case 2: return TeamSectionTypePrivate;
      case 3: return TeamSectionTypeParents;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_TeamSectionType extends EnumAdapter<TeamSectionType> {
    ProtoAdapter_TeamSectionType() {
      super(TeamSectionType.class);
    }

    @Override
    protected TeamSectionType fromValue(int value) {
      return TeamSectionType.fromValue(value);
    }
  }
}
