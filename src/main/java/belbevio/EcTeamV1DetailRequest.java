/*
 * Wraps the one team identifier sent when requesting a team's details, as an immutable Wire
 * protobuf message. Code builds it through the constructors or the Builder; ADAPTER turns it into
 * bytes under tag 1 and back, routing decode through a fresh Builder. Unrecognized tags read from
 * the wire ride along as raw bytes, are appended after team_id on encode, and also count in equals
 * and hashCode.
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

/**
 * 查询团队详情
 */
public final class EcTeamV1DetailRequest extends Message<EcTeamV1DetailRequest, EcTeamV1DetailRequest.Builder> {
  public static final ProtoAdapter<EcTeamV1DetailRequest> ADAPTER = new ProtoAdapter_EcTeamV1DetailRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Empty-string default that the Builder starts with, which is why decoding bytes with no tag 1
   * produces "" and not null.
   */
  public static final String DEFAULT_TEAM_ID = "";

  /**
   * 团队ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String team_id;

  /**
   * Starts with no unknown fields; the two-argument form carries bytes kept from an earlier
   * decode.
   */
  public EcTeamV1DetailRequest(String team_id) {
    this(team_id, ByteString.EMPTY);
  }

  public EcTeamV1DetailRequest(String team_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.team_id = team_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.team_id = team_id;
    // Carrying the unknown fields into the builder keeps them through a newBuilder().build() round
    // trip.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcTeamV1DetailRequest)) return false;
    EcTeamV1DetailRequest o = (EcTeamV1DetailRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(team_id, o.team_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A cached value of zero is treated as not yet computed, so the hash is rebuilt from the
    // unknown bytes and team_id.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (team_id != null ? team_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (team_id != null) builder.append(", team_id=").append(team_id);
    // With team_id "t1", the text ", team_id=t1" has its leading comma and space replaced, giving
    // EcTeamV1DetailRequest{team_id=t1}.
    return builder.replace(0, 2, "EcTeamV1DetailRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcTeamV1DetailRequest, Builder> {
    public String team_id;

    public Builder() {
      team_id = DEFAULT_TEAM_ID;
    }

    /**
     * 团队ID
     */
    public Builder team_id(String team_id) {
      this.team_id = team_id;
      return this;
    }

    @Override
    public EcTeamV1DetailRequest build() {
      return new EcTeamV1DetailRequest(team_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcTeamV1DetailRequest extends ProtoAdapter<EcTeamV1DetailRequest> {
    public ProtoAdapter_EcTeamV1DetailRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EcTeamV1DetailRequest.class);
    }

    @Override
    public int encodedSize(EcTeamV1DetailRequest value) {
      // A null team_id adds nothing here and is skipped by encode, keeping the two consistent.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.team_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcTeamV1DetailRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.team_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcTeamV1DetailRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here is needed after the loop to end this message and collect the
      // unknown fields buffered meanwhile.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Repeated tag 1 entries overwrite one another, keeping the last.
          case 1: builder.team_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read and held by the reader instead of being discarded.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcTeamV1DetailRequest redact(EcTeamV1DetailRequest value) {
      Builder builder = value.newBuilder();
      // Only the unknown bytes are stripped; team_id survives redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
