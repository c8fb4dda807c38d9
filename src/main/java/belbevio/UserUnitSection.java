/*
 * Defines an immutable protobuf message with two string ids and two enum fields, created through
 * the nested Builder and serialized by the nested adapter. decode reads tags into a fresh Builder
 * and calls build. encodedSize and encode visit tags 1 to 4 in the same order and append unknown
 * fields last, so they must be edited together. Enum numbers that the local enums lack are kept as
 * unknown fields rather than failing the decode, and redact drops them again.
 */
package belbevio;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class UserUnitSection extends Message<UserUnitSection, UserUnitSection.Builder> {
  public static final ProtoAdapter<UserUnitSection> ADAPTER = new ProtoAdapter_UserUnitSection();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TEAM_ID = "";

  public static final String DEFAULT_UNIT_ID = "";

  /**
   * These match the Builder's starting values, so a decoded message without tag 3 or 4 reports
   * these constants rather than null.
   */
  public static final UnitStudyStatus DEFAULT_STATUS = UnitStudyStatus.UnitStudyStatusUnknown;

  public static final UnitGradeStatus DEFAULT_GRADE_STATUS = UnitGradeStatus.UnitGradeStatusUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String team_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String unit_id;

  @WireField(
      tag = 3,
      adapter = "belbevio.UnitStudyStatus#ADAPTER"
  )
  public final UnitStudyStatus status;

  @WireField(
      tag = 4,
      adapter = "belbevio.UnitGradeStatus#ADAPTER"
  )
  public final UnitGradeStatus grade_status;

  public UserUnitSection(String team_id, String unit_id, UnitStudyStatus status,
      UnitGradeStatus grade_status) {
    this(team_id, unit_id, status, grade_status, ByteString.EMPTY);
  }

  public UserUnitSection(String team_id, String unit_id, UnitStudyStatus status,
      UnitGradeStatus grade_status, ByteString unknownFields) {
    // There is no list to copy, so all four fields are stored exactly as given, null included,
    // with no checks.
    super(ADAPTER, unknownFields);
    this.team_id = team_id;
    this.unit_id = unit_id;
    this.status = status;
    this.grade_status = grade_status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.team_id = team_id;
    builder.unit_id = unit_id;
    builder.status = status;
    builder.grade_status = grade_status;
    // Carries the unknown fields over, so a message rebuilt from newBuilder still re-encodes the
    // bytes that decode could not map.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserUnitSection)) return false;
    UserUnitSection o = (UserUnitSection) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(team_id, o.team_id)
        && Internal.equals(unit_id, o.unit_id)
        && Internal.equals(status, o.status)
        && Internal.equals(grade_status, o.grade_status);
  }

  @Override
  public int hashCode() {
    // Computed once and stored in Message's hashCode field; 0 marks not computed, so a hash that
    // equals 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (team_id != null ? team_id.hashCode() : 0);
      result = result * 37 + (unit_id != null ? unit_id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (grade_status != null ? grade_status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (team_id != null) builder.append(", team_id=").append(team_id);
    if (unit_id != null) builder.append(", unit_id=").append(unit_id);
    if (status != null) builder.append(", status=").append(status);
    if (grade_status != null) builder.append(", grade_status=").append(grade_status);
    // Strips the leading ", " of the first appended field; with all four fields null, nothing is
    // appended and the result is UserUnitSection{}.
    return builder.replace(0, 2, "UserUnitSection{").append('}').toString();
  }

  private static final class ProtoAdapter_UserUnitSection extends ProtoAdapter<UserUnitSection> {
    public ProtoAdapter_UserUnitSection() {
      super(FieldEncoding.LENGTH_DELIMITED, UserUnitSection.class);
    }

    @Override
    public int encodedSize(UserUnitSection value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.team_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.unit_id)
          + UnitStudyStatus.ADAPTER.encodedSizeWithTag(3, value.status)
          + UnitGradeStatus.ADAPTER.encodedSizeWithTag(4, value.grade_status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserUnitSection value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.team_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.unit_id);
      UnitStudyStatus.ADAPTER.encodeWithTag(writer, 3, value.status);
      UnitGradeStatus.ADAPTER.encodeWithTag(writer, 4, value.grade_status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserUnitSection decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.team_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.unit_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            // The adapter has already consumed the varint when it throws for a number
            // UnitStudyStatus lacks. The catch saves that number as an unknown varint under tag 3,
            // so it survives re-encoding, and status keeps its earlier value. For example, wire
            // value 9 leaves status at UnitStudyStatusUnknown and adds unknown field 3 with value
            // 9.
            try {
              builder.status(UnitStudyStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            // Tag 4 is handled the same way: a grade number with no UnitGradeStatus constant
            // becomes an unknown varint field, and grade_status is left unchanged.
            try {
              builder.grade_status(UnitGradeStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // An unrecognized tag is skipped, and its bytes are collected by
            // endMessageAndGetUnknownFields after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // These are added after any enum numbers saved in the catches above, and encode writes the
      // whole set after the known fields.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserUnitSection redact(UserUnitSection value) {
      // There is no nested message to redact, so the ids and statuses are kept and only the
      // unknown fields are dropped, including the enum numbers saved by decode.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UserUnitSection, Builder> {
    public String team_id;

    public String unit_id;

    public UnitStudyStatus status;

    public UnitGradeStatus grade_status;

    public Builder() {
      // Empty strings and Unknown constants rather than null, so a build with no setters equals
      // the message decoded from zero bytes.
      team_id = "";
      unit_id = "";
      status = UnitStudyStatus.UnitStudyStatusUnknown;
      grade_status = UnitGradeStatus.UnitGradeStatusUnknown;
    }

    public Builder team_id(String team_id) {
      this.team_id = team_id;
      return this;
    }

    public Builder unit_id(String unit_id) {
      this.unit_id = unit_id;
      return this;
    }

    public Builder status(UnitStudyStatus status) {
      this.status = status;
      return this;
    }

    public Builder grade_status(UnitGradeStatus grade_status) {
      this.grade_status = grade_status;
      return this;
    }

    @Override
    public UserUnitSection build() {
      // buildUnknownFields returns both the block added by addUnknownFields and the single fields
      // added in decode's catches.
      return new UserUnitSection(team_id, unit_id, status, grade_status, super.buildUnknownFields());
    }
  }
}
