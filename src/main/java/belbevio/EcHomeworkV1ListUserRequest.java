/*
 * Holds three string identifiers, team_id, section_id and unit_id, as an immutable protobuf
 * message that is built through the nested Builder and serialized by the private adapter. Encoding
 * writes the fields under tags 1, 2 and 3 and then appends any unknown-field bytes kept from
 * decoding, so fields with unrecognized tags survive a decode and re-encode. Decoding fills a
 * fresh Builder and calls build.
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

public final class EcHomeworkV1ListUserRequest extends Message<EcHomeworkV1ListUserRequest, EcHomeworkV1ListUserRequest.Builder> {
  /**
   * Shared codec; it is passed to the base Message constructor, so every instance encodes and
   * decodes through it.
   */
  public static final ProtoAdapter<EcHomeworkV1ListUserRequest> ADAPTER = new ProtoAdapter_EcHomeworkV1ListUserRequest();

  private static final long serialVersionUID = 0L;

  /**
   * These match the Builder's starting values, so a Builder with no setter calls yields three
   * empty strings, though the public constructors also accept null.
   */
  public static final String DEFAULT_TEAM_ID = "";

  public static final String DEFAULT_SECTION_ID = "";

  public static final String DEFAULT_UNIT_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String team_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String section_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String unit_id;

  public EcHomeworkV1ListUserRequest(String team_id, String section_id, String unit_id) {
    this(team_id, section_id, unit_id, ByteString.EMPTY);
  }

  public EcHomeworkV1ListUserRequest(String team_id, String section_id, String unit_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.team_id = team_id;
    this.section_id = section_id;
    this.unit_id = unit_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.team_id = team_id;
    builder.section_id = section_id;
    builder.unit_id = unit_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcHomeworkV1ListUserRequest)) return false;
    EcHomeworkV1ListUserRequest o = (EcHomeworkV1ListUserRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(team_id, o.team_id)
        && Internal.equals(section_id, o.section_id)
        && Internal.equals(unit_id, o.unit_id);
  }

  @Override
  public int hashCode() {
    // hashCode is the base-class cache, and 0 means not yet computed, so a hash that really comes
    // out as 0 is recomputed on every call. Fields are folded in with multiplier 37, and a null
    // field counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (team_id != null ? team_id.hashCode() : 0);
      result = result * 37 + (section_id != null ? section_id.hashCode() : 0);
      result = result * 37 + (unit_id != null ? unit_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field adds a leading ", " and the replace below swaps the first two characters
    // for the class name and brace. With all fields null the buffer is empty, the end of replace
    // is clamped to 0, and the result is EcHomeworkV1ListUserRequest{}.
    if (team_id != null) builder.append(", team_id=").append(team_id);
    if (section_id != null) builder.append(", section_id=").append(section_id);
    if (unit_id != null) builder.append(", unit_id=").append(unit_id);
    return builder.replace(0, 2, "EcHomeworkV1ListUserRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_EcHomeworkV1ListUserRequest extends ProtoAdapter<EcHomeworkV1ListUserRequest> {
    public ProtoAdapter_EcHomeworkV1ListUserRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EcHomeworkV1ListUserRequest.class);
    }

    @Override
    public int encodedSize(EcHomeworkV1ListUserRequest value) {
      // This must count the same tags and values that encode writes, since an enclosing message
      // takes its length prefix from this size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.team_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.section_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.unit_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcHomeworkV1ListUserRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.team_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.section_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.unit_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcHomeworkV1ListUserRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag overwrites the earlier
      // value, so the last one wins, and any other tag goes through readUnknownField.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.team_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.section_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.unit_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // This must come after the loop, because ending the message returns the unknown fields
      // gathered since beginMessage.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcHomeworkV1ListUserRequest redact(EcHomeworkV1ListUserRequest value) {
      // No field is marked for redaction, so the copy keeps all three values and drops only the
      // unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EcHomeworkV1ListUserRequest, Builder> {
    public String team_id;

    public String section_id;

    public String unit_id;

    public Builder() {
      // A decoded message whose bytes lack a tag therefore holds "" in that field rather than
      // null.
      team_id = "";
      section_id = "";
      unit_id = "";
    }

    public Builder team_id(String team_id) {
      this.team_id = team_id;
      return this;
    }

    public Builder section_id(String section_id) {
      this.section_id = section_id;
      return this;
    }

    public Builder unit_id(String unit_id) {
      this.unit_id = unit_id;
      return this;
    }

    @Override
    public EcHomeworkV1ListUserRequest build() {
      return new EcHomeworkV1ListUserRequest(team_id, section_id, unit_id, super.buildUnknownFields());
    }
  }
}
