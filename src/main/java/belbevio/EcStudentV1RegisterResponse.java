/*
 * Holds the result of a register call as an immutable protobuf message with an error code (tag 1)
 * and error text (tag 2), and converts it to and from wire bytes through the nested adapter.
 * Instances come from the constructors, from Builder.build, or from the adapter's decode, which
 * fills a Builder one tag at a time. newBuilder copies an instance back into a Builder so it can
 * be edited. Unrecognised tags are kept as raw bytes, so decoding and then encoding again loses
 * nothing.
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

public final class EcStudentV1RegisterResponse extends Message<EcStudentV1RegisterResponse, EcStudentV1RegisterResponse.Builder> {
  /**
   * Shared codec for this type, also handed to the superclass in the constructor so the message
   * can serialize itself.
   */
  public static final ProtoAdapter<EcStudentV1RegisterResponse> ADAPTER = new ProtoAdapter_EcStudentV1RegisterResponse();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by Builder's constructor; the public constructors accept null
   * and keep it.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.Success;

  public static final String DEFAULT_ERR_TIPS = "";

  @WireField(
      tag = 1,
      adapter = "belbevio.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  public EcStudentV1RegisterResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  public EcStudentV1RegisterResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // Carries over the preserved unknown bytes, so a rebuilt message still re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcStudentV1RegisterResponse)) return false;
    EcStudentV1RegisterResponse o = (EcStudentV1RegisterResponse) other;
    // Unknown fields take part in equality, so two messages with equal known values but different
    // preserved bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose hash really is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // Each present field adds a leading ", " and the first two characters are then replaced by the
    // class prefix. With only err_tips "x" set this gives EcStudentV1RegisterResponse{err_tips=x},
    // and with no field set the empty buffer becomes EcStudentV1RegisterResponse{}.
    return builder.replace(0, 2, "EcStudentV1RegisterResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_EcStudentV1RegisterResponse extends ProtoAdapter<EcStudentV1RegisterResponse> {
    public ProtoAdapter_EcStudentV1RegisterResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EcStudentV1RegisterResponse.class);
    }

    @Override
    public int encodedSize(EcStudentV1RegisterResponse value) {
      // Must add up to exactly what encode writes: a null field adds nothing, and the preserved
      // unknown bytes count at their raw length.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcStudentV1RegisterResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      // Unknown fields are written after the known ones, in their stored raw form.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcStudentV1RegisterResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number that ErrNo does not recognise is kept as an unknown varint field
              // under tag 1 instead of failing the decode, and err_no keeps its builder default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped here; the reader buffers them, and
            // endMessageAndGetUnknownFields hands them back below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcStudentV1RegisterResponse redact(EcStudentV1RegisterResponse value) {
      // Redaction only drops unknown fields; both known fields are copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EcStudentV1RegisterResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Builder() {
      // A decoded message therefore reports Success and an empty string for any field missing from
      // the input.
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    @Override
    public EcStudentV1RegisterResponse build() {
      return new EcStudentV1RegisterResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }
}
