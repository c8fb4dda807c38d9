/*
 * Defines a Wire protobuf message with no declared fields, together with its Builder and
 * ProtoAdapter. Whatever bytes it is decoded from are kept in unknownFields, and those bytes alone
 * determine its equality, hash, encoded size and encoded output.
 */
package belbevio;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class EcStudentV1InfoRequest extends Message<EcStudentV1InfoRequest, EcStudentV1InfoRequest.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<EcStudentV1InfoRequest> ADAPTER = new ProtoAdapter_EcStudentV1InfoRequest();

  /**
   * Gives an empty message that encodes to zero bytes.
   */
  public EcStudentV1InfoRequest() {
    this(ByteString.EMPTY);
  }

  public EcStudentV1InfoRequest(ByteString unknownFields) {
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
    if (!(other instanceof EcStudentV1InfoRequest)) return false;
    EcStudentV1InfoRequest o = (EcStudentV1InfoRequest) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // Unlike messages with fields, this hash is not cached; it is the hash of the unknown bytes.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    // The builder is always empty here, so the result is always "EcStudentV1InfoRequest{}",
    // whatever unknown bytes are held.
    StringBuilder builder = new StringBuilder();
    return builder.replace(0, 2, "EcStudentV1InfoRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcStudentV1InfoRequest, Builder> {
    public Builder() {
    }

    @Override
    public EcStudentV1InfoRequest build() {
      return new EcStudentV1InfoRequest(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcStudentV1InfoRequest extends ProtoAdapter<EcStudentV1InfoRequest> {
    public ProtoAdapter_EcStudentV1InfoRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EcStudentV1InfoRequest.class);
    }

    @Override
    public int encodedSize(EcStudentV1InfoRequest value) {
      // With no known fields, the size is just the unknown byte count, for example 0 for new
      // EcStudentV1InfoRequest().
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcStudentV1InfoRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcStudentV1InfoRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag falls to the default branch, so every field on the wire is buffered and later
      // returned by endMessageAndGetUnknownFields.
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
    public EcStudentV1InfoRequest redact(EcStudentV1InfoRequest value) {
      // Clearing the unknown bytes leaves nothing, so redaction always gives a message equal to
      // new EcStudentV1InfoRequest().
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
