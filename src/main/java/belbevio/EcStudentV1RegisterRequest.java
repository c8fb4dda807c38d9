/*
 * Defines a protobuf message with no declared fields, along with its Builder and ProtoAdapter.
 * Everything read from the wire is held as unknown bytes, and those bytes are the only thing that
 * equality, hashing, size and encoding look at, so a decode followed by an encode writes the same
 * field bytes back.
 */
package belbevio;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class EcStudentV1RegisterRequest extends Message<EcStudentV1RegisterRequest, EcStudentV1RegisterRequest.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<EcStudentV1RegisterRequest> ADAPTER = new ProtoAdapter_EcStudentV1RegisterRequest();

  /**
   * Gives a message with no unknown bytes; it encodes to nothing and has an encoded size of 0.
   */
  public EcStudentV1RegisterRequest() {
    this(ByteString.EMPTY);
  }

  public EcStudentV1RegisterRequest(ByteString unknownFields) {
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
    if (!(other instanceof EcStudentV1RegisterRequest)) return false;
    EcStudentV1RegisterRequest o = (EcStudentV1RegisterRequest) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // Computed on every call from the unknown bytes, with no caching.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    // Nothing is appended, so replacing the first two characters of the empty builder always gives
    // "EcStudentV1RegisterRequest{}".
    StringBuilder builder = new StringBuilder();
    return builder.replace(0, 2, "EcStudentV1RegisterRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcStudentV1RegisterRequest, Builder> {
    public Builder() {
    }

    @Override
    public EcStudentV1RegisterRequest build() {
      return new EcStudentV1RegisterRequest(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcStudentV1RegisterRequest extends ProtoAdapter<EcStudentV1RegisterRequest> {
    public ProtoAdapter_EcStudentV1RegisterRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EcStudentV1RegisterRequest.class);
    }

    @Override
    public int encodedSize(EcStudentV1RegisterRequest value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcStudentV1RegisterRequest value) throws IOException {
      // Writes only the preserved bytes, so the output length equals encodedSize, which is
      // unknownFields().size().
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcStudentV1RegisterRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // There are no cases besides default, so every tag read is buffered as unknown and handed to
      // the builder once the message ends.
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
    public EcStudentV1RegisterRequest redact(EcStudentV1RegisterRequest value) {
      // After the unknown bytes are cleared, the result is always equal to new
      // EcStudentV1RegisterRequest().
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
