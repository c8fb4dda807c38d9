/*
 * Holds an immutable protobuf message with a single bytes field, upload_data, and converts it to
 * and from the wire format through its nested Wire adapter. Decoding fills a Builder tag by tag
 * and then builds the message. newBuilder copies an instance back into a Builder. Any tag other
 * than 2 is kept in unknownFields, which takes part in equality, hashing and encoding.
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

public final class EcStudentV1AvatarRequest extends Message<EcStudentV1AvatarRequest, EcStudentV1AvatarRequest.Builder> {
  public static final ProtoAdapter<EcStudentV1AvatarRequest> ADAPTER = new ProtoAdapter_EcStudentV1AvatarRequest();

  private static final long serialVersionUID = 0L;

  /**
   * A fresh Builder starts from this value, so a decoded message without tag 2 holds these bytes
   * rather than null.
   */
  public static final ByteString DEFAULT_UPLOAD_DATA = ByteString.EMPTY;

  /**
   * The wire tag is 2, and the adapter methods below use the same number. Tag 1 is not mapped in
   * this class.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString upload_data;

  public EcStudentV1AvatarRequest(ByteString upload_data) {
    this(upload_data, ByteString.EMPTY);
  }

  /**
   * The super constructor stores the unknown-field bytes and ties this instance to the shared
   * adapter.
   */
  public EcStudentV1AvatarRequest(ByteString upload_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.upload_data = upload_data;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.upload_data = upload_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcStudentV1AvatarRequest)) return false;
    EcStudentV1AvatarRequest o = (EcStudentV1AvatarRequest) other;
    // Unknown fields are compared first, then the payload bytes by value.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(upload_data, o.upload_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The hash is cached in the inherited hashCode field, and a hash of zero is recomputed on
      // each call.
      result = result * 37 + (upload_data != null ? upload_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (upload_data != null) builder.append(", upload_data=").append(upload_data);
    // The leading comma and space of the first entry are replaced by the class name. When
    // upload_data is null the result is just the name and braces.
    return builder.replace(0, 2, "EcStudentV1AvatarRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcStudentV1AvatarRequest, Builder> {
    public ByteString upload_data;

    public Builder() {
      upload_data = DEFAULT_UPLOAD_DATA;
    }

    public Builder upload_data(ByteString upload_data) {
      this.upload_data = upload_data;
      return this;
    }

    @Override
    public EcStudentV1AvatarRequest build() {
      return new EcStudentV1AvatarRequest(upload_data, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcStudentV1AvatarRequest extends ProtoAdapter<EcStudentV1AvatarRequest> {
    public ProtoAdapter_EcStudentV1AvatarRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EcStudentV1AvatarRequest.class);
    }

    @Override
    public int encodedSize(EcStudentV1AvatarRequest value) {
      // This total must match what encode writes: the tagged bytes field plus the raw unknown
      // bytes.
      return ProtoAdapter.BYTES.encodedSizeWithTag(2, value.upload_data)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcStudentV1AvatarRequest value) throws IOException {
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.upload_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcStudentV1AvatarRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // No field here is an enum, so unlike the response messages this loop needs no catch for
      // unknown enum values. A repeated tag 2 leaves the last value read.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 2: builder.upload_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Unrecognised tags are read here, and endMessageAndGetUnknownFields later collects
            // them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcStudentV1AvatarRequest redact(EcStudentV1AvatarRequest value) {
      // Redaction only clears unknown fields, so upload_data is kept as it is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
