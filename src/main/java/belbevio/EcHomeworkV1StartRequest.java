/*
 * Wraps a single string, homework_id, as an immutable protobuf message under tag 1, together with
 * any unknown-field bytes seen while decoding. The nested Builder is both the target of decoding
 * and the way to derive a changed copy through newBuilder. The private adapter sizes, writes,
 * reads and redacts instances.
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

public final class EcHomeworkV1StartRequest extends Message<EcHomeworkV1StartRequest, EcHomeworkV1StartRequest.Builder> {
  public static final ProtoAdapter<EcHomeworkV1StartRequest> ADAPTER = new ProtoAdapter_EcHomeworkV1StartRequest();

  private static final long serialVersionUID = 0L;

  /**
   * This matches the Builder's starting value of an empty string.
   */
  public static final String DEFAULT_HOMEWORK_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String homework_id;

  public EcHomeworkV1StartRequest(String homework_id) {
    this(homework_id, ByteString.EMPTY);
  }

  public EcHomeworkV1StartRequest(String homework_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.homework_id = homework_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.homework_id = homework_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcHomeworkV1StartRequest)) return false;
    EcHomeworkV1StartRequest o = (EcHomeworkV1StartRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(homework_id, o.homework_id);
  }

  @Override
  public int hashCode() {
    // The value is cached in the base-class field. A computed hash of 0 looks the same as not yet
    // computed, so it is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (homework_id != null ? homework_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With homework_id null the buffer stays empty and the result is EcHomeworkV1StartRequest{}.
    // Otherwise the leading ", " is replaced, giving EcHomeworkV1StartRequest{homework_id=abc} for
    // "abc".
    if (homework_id != null) builder.append(", homework_id=").append(homework_id);
    return builder.replace(0, 2, "EcHomeworkV1StartRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_EcHomeworkV1StartRequest extends ProtoAdapter<EcHomeworkV1StartRequest> {
    public ProtoAdapter_EcHomeworkV1StartRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EcHomeworkV1StartRequest.class);
    }

    @Override
    public int encodedSize(EcHomeworkV1StartRequest value) {
      // This must cover the same field that encode writes, since an enclosing message takes its
      // length prefix from this size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.homework_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcHomeworkV1StartRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.homework_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcHomeworkV1StartRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // When tag 1 repeats, the last value read is kept. Other tags go through readUnknownField
      // and come back from endMessageAndGetUnknownFields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.homework_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcHomeworkV1StartRequest redact(EcHomeworkV1StartRequest value) {
      // No field is marked redacted, so homework_id is kept and only the unknown fields are
      // dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EcHomeworkV1StartRequest, Builder> {
    public String homework_id;

    public Builder() {
      // A decoded message whose bytes lack tag 1 therefore holds "" rather than null.
      homework_id = "";
    }

    public Builder homework_id(String homework_id) {
      this.homework_id = homework_id;
      return this;
    }

    @Override
    public EcHomeworkV1StartRequest build() {
      return new EcHomeworkV1StartRequest(homework_id, super.buildUnknownFields());
    }
  }
}
