/*
 * Immutable protobuf message on the Wire runtime that records one student's team membership: a
 * team id, a UserTeamStatus and two int32 times. Instances come from the constructors, from the
 * Builder, or from the nested adapter's decode, which fills a fresh Builder tag by tag and then
 * calls build. The adapter also sizes and encodes messages, writing fields 1 to 4 in tag order and
 * then replaying any unknown field bytes, so fields from a newer schema survive a round trip.
 * equals and hashCode cover both the known fields and those unknown bytes.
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

public final class StudentTeamInfo extends Message<StudentTeamInfo, StudentTeamInfo.Builder> {
  /**
   * Every constructor hands this one shared adapter to the Message superclass, so encoding and
   * decoding of any instance go through it.
   */
  public static final ProtoAdapter<StudentTeamInfo> ADAPTER = new ProtoAdapter_StudentTeamInfo();

  private static final long serialVersionUID = 0L;

  /**
   * These constants match the values the Builder constructor starts with.
   */
  public static final String DEFAULT_TEAM_ID = "";

  public static final UserTeamStatus DEFAULT_STATUS = UserTeamStatus.UserTeamStatusUnknown;

  public static final Integer DEFAULT_IN_TIME = 0;

  public static final Integer DEFAULT_OUT_TIME = 0;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String team_id;

  @WireField(
      adapter = "belbevio.UserTeamStatus#ADAPTER",
      tag = 2
  )
  public final UserTeamStatus status;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
  )
  public final Integer in_time;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 4
  )
  public final Integer out_time;

  public StudentTeamInfo(String team_id, UserTeamStatus status, Integer in_time,
      Integer out_time) {
    // Messages made through this constructor carry no unknown fields.
    this(team_id, status, in_time, out_time, ByteString.EMPTY);
  }

  public StudentTeamInfo(String team_id, UserTeamStatus status, Integer in_time, Integer out_time,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.team_id = team_id;
    this.status = status;
    this.in_time = in_time;
    this.out_time = out_time;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so calling build() on an unchanged builder gives a
    // message equal to this one.
    Builder builder = new Builder();
    builder.team_id = team_id;
    builder.status = status;
    builder.in_time = in_time;
    builder.out_time = out_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StudentTeamInfo)) return false;
    StudentTeamInfo o = (StudentTeamInfo) other;
    // Unknown bytes take part in equality, so two messages with the same four fields but different
    // unknown data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(team_id, o.team_id)
        && Internal.equals(status, o.status)
        && Internal.equals(in_time, o.in_time)
        && Internal.equals(out_time, o.out_time);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning not yet computed, which works
    // because every field is final; a hash that really comes out as 0 is just recomputed on each
    // call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (team_id != null ? team_id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (in_time != null ? in_time.hashCode() : 0);
      result = result * 37 + (out_time != null ? out_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (team_id != null) builder.append(", team_id=").append(team_id);
    if (status != null) builder.append(", status=").append(status);
    if (in_time != null) builder.append(", in_time=").append(in_time);
    if (out_time != null) builder.append(", out_time=").append(out_time);
    // The first ", " is overwritten by the class prefix, e.g. team_id "a" and status S give ",
    // team_id=a, status=S" and then "StudentTeamInfo{team_id=a, status=S}"; with every field null
    // the builder is empty, the end index is clamped, and the result is "StudentTeamInfo{}".
    return builder.replace(0, 2, "StudentTeamInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StudentTeamInfo, Builder> {
    public String team_id;

    public UserTeamStatus status;

    public Integer in_time;

    public Integer out_time;

    /**
     * Fields never set still come out non-null; only the setters can put a null in.
     */
    public Builder() {
      team_id = "";
      status = UserTeamStatus.UserTeamStatusUnknown;
      in_time = 0;
      out_time = 0;
    }

    public Builder team_id(String team_id) {
      this.team_id = team_id;
      return this;
    }

    public Builder status(UserTeamStatus status) {
      this.status = status;
      return this;
    }

    public Builder in_time(Integer in_time) {
      this.in_time = in_time;
      return this;
    }

    public Builder out_time(Integer out_time) {
      this.out_time = out_time;
      return this;
    }

    @Override
    public StudentTeamInfo build() {
      // The unknown fields gathered through addUnknownField or addUnknownFields are attached to
      // the new message here.
      return new StudentTeamInfo(team_id, status, in_time, out_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StudentTeamInfo extends ProtoAdapter<StudentTeamInfo> {
    public ProtoAdapter_StudentTeamInfo() {
      // LENGTH_DELIMITED means that when this message is nested in another it travels as a
      // length-prefixed byte block.
      super(FieldEncoding.LENGTH_DELIMITED, StudentTeamInfo.class);
    }

    @Override
    public int encodedSize(StudentTeamInfo value) {
      // Must stay in step with encode, field for field and tag for tag, or any length written from
      // this size will disagree with the bytes that follow.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.team_id)
          + UserTeamStatus.ADAPTER.encodedSizeWithTag(2, value.status)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.in_time)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.out_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StudentTeamInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.team_id);
      UserTeamStatus.ADAPTER.encodeWithTag(writer, 2, value.status);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.in_time);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.out_time);
      // Unknown bytes always go after the known fields, so their position can differ from where
      // they sat in the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StudentTeamInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if a tag repeats, the later value
      // overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.team_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.status(UserTeamStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A status number with no matching constant is kept as a varint unknown field under
              // tag 2 and is written back on re-encode, while status itself stays at
              // UserTeamStatusUnknown from the Builder constructor.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.in_time(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.out_time(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Reads and records the field so the call after the loop returns it with the other
            // unknown bytes.
            reader.readUnknownField(tag);
          }
        }
      }
      // Must come after the loop; the token pairs this call with the beginMessage above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StudentTeamInfo redact(StudentTeamInfo value) {
      // Only the unknown fields are dropped; none of the four fields is marked for redaction, so
      // all of them are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
