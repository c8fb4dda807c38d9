/*
 * Holds a protobuf request that carries two string ids, a team and a section, with its Wire
 * adapter and builder. The Builder sets both ids to "" so that decoding a message without tag 1 or
 * 2 gives empty strings rather than null. Encode writes tag 1, then tag 2, then any unknown-field
 * bytes as they are; decode records tags it does not know, so they survive a round trip.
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

public final class EcTeamV1SectionDetailRequest extends Message<EcTeamV1SectionDetailRequest, EcTeamV1SectionDetailRequest.Builder> {
  public static final ProtoAdapter<EcTeamV1SectionDetailRequest> ADAPTER = new ProtoAdapter_EcTeamV1SectionDetailRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TEAM_ID = "";

  public static final String DEFAULT_SECTION_ID = "";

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

  /**
   * Delegates with no unknown fields; either id may be null, and the encoder then leaves that tag
   * out.
   */
  public EcTeamV1SectionDetailRequest(String team_id, String section_id) {
    this(team_id, section_id, ByteString.EMPTY);
  }

  public EcTeamV1SectionDetailRequest(String team_id, String section_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.team_id = team_id;
    this.section_id = section_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.team_id = team_id;
    builder.section_id = section_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcTeamV1SectionDetailRequest)) return false;
    EcTeamV1SectionDetailRequest o = (EcTeamV1SectionDetailRequest) other;
    // Unknown fields count toward equality, just as the two ids do.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(team_id, o.team_id)
        && Internal.equals(section_id, o.section_id);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning "not computed"; a null id adds 0
    // before the next multiplication by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (team_id != null ? team_id.hashCode() : 0);
      result = result * 37 + (section_id != null ? section_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // For example, team_id "t" with section_id null gives ", team_id=t", and the replace below
    // turns it into "EcTeamV1SectionDetailRequest{team_id=t}".
    if (team_id != null) builder.append(", team_id=").append(team_id);
    if (section_id != null) builder.append(", section_id=").append(section_id);
    return builder.replace(0, 2, "EcTeamV1SectionDetailRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_EcTeamV1SectionDetailRequest extends ProtoAdapter<EcTeamV1SectionDetailRequest> {
    public ProtoAdapter_EcTeamV1SectionDetailRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EcTeamV1SectionDetailRequest.class);
    }

    @Override
    public int encodedSize(EcTeamV1SectionDetailRequest value) {
      // Must equal the byte count that encode writes; a null id adds nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.team_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.section_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcTeamV1SectionDetailRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.team_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.section_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcTeamV1SectionDetailRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag returns -1 at the end of the message; if a tag is repeated, the
      // last value read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.team_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.section_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // An unrecognised tag is skipped and kept, then attached to the builder after the
            // loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcTeamV1SectionDetailRequest redact(EcTeamV1SectionDetailRequest value) {
      // With no nested messages to redact, only the unknown fields are dropped, and both ids stay
      // as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EcTeamV1SectionDetailRequest, Builder> {
    public String team_id;

    public String section_id;

    /**
     * Empty-string defaults that decoded messages keep for any tag not present.
     */
    public Builder() {
      team_id = DEFAULT_TEAM_ID;
      section_id = DEFAULT_SECTION_ID;
    }

    public Builder team_id(String team_id) {
      this.team_id = team_id;
      return this;
    }

    public Builder section_id(String section_id) {
      this.section_id = section_id;
      return this;
    }

    @Override
    public EcTeamV1SectionDetailRequest build() {
      // Takes any unknown fields gathered by the builder along with the current ids.
      return new EcTeamV1SectionDetailRequest(team_id, section_id, super.buildUnknownFields());
    }
  }
}
