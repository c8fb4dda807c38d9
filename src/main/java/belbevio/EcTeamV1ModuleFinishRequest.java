/*
 * Carries a request naming a team, a section and a numeric module, each under its own protobuf tag
 * (1, 2, 3). The nested adapter decodes bytes into a fresh Builder tag by tag and then calls
 * build(). encode and encodedSize walk the same three tags in the same order, then add any unknown
 * bytes kept from decoding. Messages are immutable: newBuilder() copies the fields out so they can
 * be changed, and build() makes a new message.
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

public final class EcTeamV1ModuleFinishRequest extends Message<EcTeamV1ModuleFinishRequest, EcTeamV1ModuleFinishRequest.Builder> {
  public static final ProtoAdapter<EcTeamV1ModuleFinishRequest> ADAPTER = new ProtoAdapter_EcTeamV1ModuleFinishRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Match the Builder's starting values, which decode keeps for any tag that never arrives.
   */
  public static final String DEFAULT_TEAM_ID = "";

  public static final String DEFAULT_SECTION_ID = "";

  public static final Integer DEFAULT_MODULE_ID = 0;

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
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer module_id;

  public EcTeamV1ModuleFinishRequest(String team_id, String section_id, Integer module_id) {
    this(team_id, section_id, module_id, ByteString.EMPTY);
  }

  public EcTeamV1ModuleFinishRequest(String team_id, String section_id, Integer module_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.team_id = team_id;
    this.section_id = section_id;
    this.module_id = module_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.team_id = team_id;
    builder.section_id = section_id;
    builder.module_id = module_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcTeamV1ModuleFinishRequest)) return false;
    EcTeamV1ModuleFinishRequest o = (EcTeamV1ModuleFinishRequest) other;
    // Unknown fields count too, so requests with equal ids but different kept unknown bytes are
    // not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(team_id, o.team_id)
        && Internal.equals(section_id, o.section_id)
        && Internal.equals(module_id, o.module_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // 0 means the cached hash is not yet computed; each field is folded in with a factor of 37, so
    // the same value in team_id or section_id gives different hashes.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (team_id != null ? team_id.hashCode() : 0);
      result = result * 37 + (section_id != null ? section_id.hashCode() : 0);
      result = result * 37 + (module_id != null ? module_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (team_id != null) builder.append(", team_id=").append(team_id);
    if (section_id != null) builder.append(", section_id=").append(section_id);
    if (module_id != null) builder.append(", module_id=").append(module_id);
    // The first ", " is swapped for the class name. A request built from a fresh Builder prints
    // "EcTeamV1ModuleFinishRequest{team_id=, section_id=, module_id=0}".
    return builder.replace(0, 2, "EcTeamV1ModuleFinishRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcTeamV1ModuleFinishRequest, Builder> {
    public String team_id;

    public String section_id;

    public Integer module_id;

    /**
     * Because of these starting values, a request decoded from empty input has "", "" and 0 rather
     * than nulls.
     */
    public Builder() {
      team_id = "";
      section_id = "";
      module_id = 0;
    }

    public Builder team_id(String team_id) {
      this.team_id = team_id;
      return this;
    }

    public Builder section_id(String section_id) {
      this.section_id = section_id;
      return this;
    }

    public Builder module_id(Integer module_id) {
      this.module_id = module_id;
      return this;
    }

    @Override
    public EcTeamV1ModuleFinishRequest build() {
      return new EcTeamV1ModuleFinishRequest(team_id, section_id, module_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcTeamV1ModuleFinishRequest extends ProtoAdapter<EcTeamV1ModuleFinishRequest> {
    public ProtoAdapter_EcTeamV1ModuleFinishRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EcTeamV1ModuleFinishRequest.class);
    }

    @Override
    public int encodedSize(EcTeamV1ModuleFinishRequest value) {
      // Must match encode tag for tag. INT32 writes a negative module_id sign-extended to ten
      // varint bytes, so -1 costs 11 bytes with its tag while 5 costs 2.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.team_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.section_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.module_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcTeamV1ModuleFinishRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.team_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.section_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.module_id);
      // Unknown bytes kept from decoding go after the three known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcTeamV1ModuleFinishRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A tag seen twice keeps the last value: two tag-1 entries "a" then "b" give team_id "b".
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.team_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.section_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.module_id(ProtoAdapter.INT32.decode(reader)); break;
          // Tags other than 1 to 3 are skipped and returned as unknown fields when the message
          // ends.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcTeamV1ModuleFinishRequest redact(EcTeamV1ModuleFinishRequest value) {
      // No field here is marked for redaction, so the result differs from the input only by its
      // dropped unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
