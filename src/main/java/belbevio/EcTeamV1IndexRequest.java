/*
 * Wire protobuf message with no declared fields, used as the request for the team index. Any bytes
 * it receives are kept as unknown fields, so decoding and re-encoding gives back the same bytes.
 * Equality, hashing and encoded size all depend only on those preserved bytes.
 */
package belbevio;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class EcTeamV1IndexRequest extends Message<EcTeamV1IndexRequest, EcTeamV1IndexRequest.Builder> {
  public static final ProtoAdapter<EcTeamV1IndexRequest> ADAPTER = new ProtoAdapter_EcTeamV1IndexRequest();

  private static final long serialVersionUID = 0L;

  public EcTeamV1IndexRequest() {
    this(ByteString.EMPTY);
  }

  public EcTeamV1IndexRequest(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcTeamV1IndexRequest)) return false;
    EcTeamV1IndexRequest o = (EcTeamV1IndexRequest) other;
    // Only the unknown bytes are compared, so any two requests created without extra bytes are
    // equal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Nothing is ever appended, so the replace inserts the prefix into the empty builder and the
    // result is always "EcTeamV1IndexRequest{}".
    return builder.replace(0, 2, "EcTeamV1IndexRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_EcTeamV1IndexRequest extends ProtoAdapter<EcTeamV1IndexRequest> {
    public ProtoAdapter_EcTeamV1IndexRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EcTeamV1IndexRequest.class);
    }

    @Override
    public int encodedSize(EcTeamV1IndexRequest value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcTeamV1IndexRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcTeamV1IndexRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // With no known tags, every field in the input goes through the default branch and is kept
      // as unknown bytes.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcTeamV1IndexRequest redact(EcTeamV1IndexRequest value) {
      Builder builder = value.newBuilder();
      // Clearing the unknown fields leaves nothing, so a redacted request encodes to zero bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<EcTeamV1IndexRequest, Builder> {
    public Builder() {
    }

    @Override
    public EcTeamV1IndexRequest build() {
      return new EcTeamV1IndexRequest(super.buildUnknownFields());
    }
  }
}
