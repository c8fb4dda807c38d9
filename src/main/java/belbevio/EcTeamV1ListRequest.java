/*
 * Holds a filter request as an immutable protobuf message made of three repeated enum lists:
 * Subject values, TeamType values and the nested TeamStatus values. The nested adapter decodes
 * wire bytes through a Builder, appending one enum per tag occurrence. It encodes the lists back
 * under tags 1 to 3, followed by any unknown bytes. TeamStatus maps its three wire numbers to
 * constants, and a number it does not know is kept as an unknown field instead of entering the
 * list.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * 团课列表
 */
public final class EcTeamV1ListRequest extends Message<EcTeamV1ListRequest, EcTeamV1ListRequest.Builder> {
  public static final ProtoAdapter<EcTeamV1ListRequest> ADAPTER = new ProtoAdapter_EcTeamV1ListRequest();

  private static final long serialVersionUID = 0L;

  /**
   * 科目
   */
  @WireField(
      tag = 1,
      adapter = "belbevio.Subject#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Subject> subject;

  /**
   * 团课类型
   */
  @WireField(
      tag = 2,
      adapter = "belbevio.TeamType#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TeamType> team_type;

  /**
   * 团课状态
   */
  @WireField(
      tag = 3,
      adapter = "belbevio.EcTeamV1ListRequest$TeamStatus#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TeamStatus> status;

  public EcTeamV1ListRequest(List<Subject> subject, List<TeamType> team_type,
      List<TeamStatus> status) {
    this(subject, team_type, status, ByteString.EMPTY);
  }

  public EcTeamV1ListRequest(List<Subject> subject, List<TeamType> team_type,
      List<TeamStatus> status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // All three lists become unmodifiable copies, so the fields are never null after construction
    // and equals and hashCode can call them directly.
    this.subject = Internal.immutableCopyOf("subject", subject);
    this.team_type = Internal.immutableCopyOf("team_type", team_type);
    this.status = Internal.immutableCopyOf("status", status);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.subject = Internal.copyOf(subject);
    builder.team_type = Internal.copyOf(team_type);
    builder.status = Internal.copyOf(status);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcTeamV1ListRequest)) return false;
    EcTeamV1ListRequest o = (EcTeamV1ListRequest) other;
    return unknownFields().equals(o.unknownFields())
        && subject.equals(o.subject)
        && team_type.equals(o.team_type)
        && status.equals(o.status);
  }

  @Override
  public int hashCode() {
    // Zero in the cached field means not yet computed; each list hash is folded in as result * 37
    // + hash, starting from the unknown-fields hash.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + subject.hashCode();
      result = result * 37 + team_type.hashCode();
      result = result * 37 + status.hashCode();
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (subject != null && !subject.isEmpty()) builder.append(", subject=").append(subject);
    if (team_type != null && !team_type.isEmpty()) builder.append(", team_type=").append(team_type);
    if (status != null && !status.isEmpty()) builder.append(", status=").append(status);
    // With every list empty nothing is appended, and the replace only inserts the prefix, giving
    // "EcTeamV1ListRequest{}".
    return builder.replace(0, 2, "EcTeamV1ListRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_EcTeamV1ListRequest extends ProtoAdapter<EcTeamV1ListRequest> {
    public ProtoAdapter_EcTeamV1ListRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EcTeamV1ListRequest.class);
    }

    @Override
    public int encodedSize(EcTeamV1ListRequest value) {
      // Must match what encode writes for the same three tags, plus the unknown bytes, since it
      // sizes the length prefix when nested.
      return Subject.ADAPTER.asRepeated().encodedSizeWithTag(1, value.subject)
          + TeamType.ADAPTER.asRepeated().encodedSizeWithTag(2, value.team_type)
          + TeamStatus.ADAPTER.asRepeated().encodedSizeWithTag(3, value.status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcTeamV1ListRequest value) throws IOException {
      Subject.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.subject);
      TeamType.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.team_type);
      TeamStatus.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcTeamV1ListRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // Each tag-1 occurrence decodes one Subject and appends it. A number with no Subject
              // constant is instead kept as an unknown varint under tag 1, so the list holds only
              // known values while the raw number survives re-encoding.
              builder.subject.add(Subject.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            try {
              builder.team_type.add(TeamType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: {
            try {
              // Only 0, 1 and 2 map to TeamStatus; a 3 on the wire, for example, ends up as an
              // unknown varint field with tag 3 rather than a list entry.
              builder.status.add(TeamStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcTeamV1ListRequest redact(EcTeamV1ListRequest value) {
      // Enum lists hold nothing to redact, so redaction only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Wire numbers for a team status: getValue gives the number that is encoded and fromValue maps
   * it back.
   */
  public enum TeamStatus implements WireEnum {
    TeamStatusUnknown(0),

    TeamStatusStudying(1),

    TeamStatusFinished(2);

    public static final ProtoAdapter<TeamStatus> ADAPTER = new ProtoAdapter_TeamStatus();

    private final int value;

    TeamStatus(int value) {
      this.value = value;
    }

    /**
     * Returns null for any number other than 0, 1 or 2; the EnumAdapter turns that null into the
     * EnumConstantNotFoundException that decode catches.
     */
    public static TeamStatus fromValue(int value) {
      switch (value) {
        case 0: return TeamStatusUnknown;
        case 1: return TeamStatusStudying;
        case 2: return TeamStatusFinished;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    private static final class ProtoAdapter_TeamStatus extends EnumAdapter<TeamStatus> {
      ProtoAdapter_TeamStatus() {
        super(TeamStatus.class);
      }

      @Override
      protected TeamStatus fromValue(int value) {
        return TeamStatus.fromValue(value);
      }
    }
  }

  public static final class Builder extends Message.Builder<EcTeamV1ListRequest, Builder> {
    public List<Subject> subject;

    public List<TeamType> team_type;

    public List<TeamStatus> status;

    /**
     * Lists start empty and mutable so decode can append to them directly.
     */
    public Builder() {
      subject = Internal.newMutableList();
      team_type = Internal.newMutableList();
      status = Internal.newMutableList();
    }

    /**
     * 科目
     */
    public Builder subject(List<Subject> subject) {
      // Null elements are rejected, but the list itself is stored without copying until build.
      Internal.checkElementsNotNull(subject);
      this.subject = subject;
      return this;
    }

    /**
     * 团课类型
     */
    public Builder team_type(List<TeamType> team_type) {
      Internal.checkElementsNotNull(team_type);
      this.team_type = team_type;
      return this;
    }

    /**
     * 团课状态
     */
    public Builder status(List<TeamStatus> status) {
      Internal.checkElementsNotNull(status);
      this.status = status;
      return this;
    }

    @Override
    public EcTeamV1ListRequest build() {
      // The constructor copies the lists, so editing the builder after build does not change the
      // returned message.
      return new EcTeamV1ListRequest(subject, team_type, status, super.buildUnknownFields());
    }
  }
}
