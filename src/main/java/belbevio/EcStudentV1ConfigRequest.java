/*
 * Holds a protobuf message with no declared fields, so its only content is the unknownFields bytes
 * carried from decode to encode. The nested adapter reads every tag as unknown and writes those
 * bytes back out unchanged. Equality, hashing and the builder all work on those bytes alone.
 */
package belbevio;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class EcStudentV1ConfigRequest extends Message<EcStudentV1ConfigRequest, EcStudentV1ConfigRequest.Builder> {
  public static final ProtoAdapter<EcStudentV1ConfigRequest> ADAPTER = new ProtoAdapter_EcStudentV1ConfigRequest();

  private static final long serialVersionUID = 0L;

  /**
   * The no-argument form is a message with no unknown bytes.
   */
  public EcStudentV1ConfigRequest() {
    this(ByteString.EMPTY);
  }

  public EcStudentV1ConfigRequest(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcStudentV1ConfigRequest)) return false;
    EcStudentV1ConfigRequest o = (EcStudentV1ConfigRequest) other;
    // With no declared fields, two instances are equal exactly when their unknown bytes match.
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
    // No field is ever appended, so the replace works on an empty builder and the result is always
    // EcStudentV1ConfigRequest{}.
    return builder.replace(0, 2, "EcStudentV1ConfigRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcStudentV1ConfigRequest, Builder> {
    @Override
    public EcStudentV1ConfigRequest build() {
      return new EcStudentV1ConfigRequest(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcStudentV1ConfigRequest extends ProtoAdapter<EcStudentV1ConfigRequest> {
    public ProtoAdapter_EcStudentV1ConfigRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EcStudentV1ConfigRequest.class);
    }

    @Override
    public int encodedSize(EcStudentV1ConfigRequest value) {
      // The encoded size is just the length of the unknown bytes, matching what encode writes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcStudentV1ConfigRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcStudentV1ConfigRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag falls to default, so each one read is kept as unknown and nothing is discarded.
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
    public EcStudentV1ConfigRequest redact(EcStudentV1ConfigRequest value) {
      // Clearing the unknown fields leaves an empty message, so the redacted form of any instance
      // equals new EcStudentV1ConfigRequest().
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
