/*
 * Models a token request that declares no fields, as a Wire protobuf message whose only content is
 * whatever unknown bytes it carries. The adapter decodes by skipping every tag into the
 * unknown-field buffer and encodes by writing that buffer back, so any fields a sender includes
 * pass through unchanged. Equality and hashing depend on those bytes alone.
 */
package belbevio;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class EcImageXV1TokenRequest extends Message<EcImageXV1TokenRequest, EcImageXV1TokenRequest.Builder> {
  public static final ProtoAdapter<EcImageXV1TokenRequest> ADAPTER = new ProtoAdapter_EcImageXV1TokenRequest();

  private static final long serialVersionUID = 0L;

  public EcImageXV1TokenRequest() {
    this(ByteString.EMPTY);
  }

  public EcImageXV1TokenRequest(ByteString unknownFields) {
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
    if (!(other instanceof EcImageXV1TokenRequest)) return false;
    EcImageXV1TokenRequest o = (EcImageXV1TokenRequest) other;
    // With no declared fields, two requests are equal exactly when their unknown bytes match; two
    // requests built with the no-argument constructor compare equal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The buffer is empty, so replace(0, 2, ...) inserts the name into an empty buffer and the
    // result is always "EcImageXV1TokenRequest{}".
    return builder.replace(0, 2, "EcImageXV1TokenRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_EcImageXV1TokenRequest extends ProtoAdapter<EcImageXV1TokenRequest> {
    ProtoAdapter_EcImageXV1TokenRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EcImageXV1TokenRequest.class);
    }

    @Override
    public int encodedSize(EcImageXV1TokenRequest value) {
      // The size is just the unknown bytes, which is 0 for a request made with the no-argument
      // constructor.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcImageXV1TokenRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcImageXV1TokenRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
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
    public EcImageXV1TokenRequest redact(EcImageXV1TokenRequest value) {
      Builder builder = value.newBuilder();
      // Clearing the unknown fields leaves an empty request, since the message holds nothing else.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EcImageXV1TokenRequest, Builder> {
    @Override
    public EcImageXV1TokenRequest build() {
      return new EcImageXV1TokenRequest(super.buildUnknownFields());
    }
  }
}
