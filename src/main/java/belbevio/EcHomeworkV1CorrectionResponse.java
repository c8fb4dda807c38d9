/*
 * Carries the result of a homework-correction call as a protocol buffer message: an ErrNo code in
 * field 1 and a tip string in field 2. Any bytes the reader does not recognise are kept as unknown
 * fields. Instances are immutable. To change one, call newBuilder, which copies the fields and
 * unknown bytes into a mutable Builder, and its build makes a new message. The nested adapter,
 * exposed as ADAPTER, sizes, writes and reads the wire form, and decoding fills a fresh Builder
 * tag by tag before building. Equality and the cached hash both take the unknown bytes into
 * account.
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

public final class EcHomeworkV1CorrectionResponse extends Message<EcHomeworkV1CorrectionResponse, EcHomeworkV1CorrectionResponse.Builder> {
  /**
   * One shared codec for sizing, encoding, decoding and redaction; it is also passed to the
   * superclass so the message can serialise itself.
   */
  public static final ProtoAdapter<EcHomeworkV1CorrectionResponse> ADAPTER = new ProtoAdapter_EcHomeworkV1CorrectionResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Same value a fresh Builder starts with, so a decoded response that lacks field 1 reports
   * Success rather than null.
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

  public EcHomeworkV1CorrectionResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  /**
   * Unknown bytes given here are written back by encode after the known fields, so data this class
   * does not understand survives a decode-then-encode round trip.
   */
  public EcHomeworkV1CorrectionResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcHomeworkV1CorrectionResponse)) return false;
    EcHomeworkV1CorrectionResponse o = (EcHomeworkV1CorrectionResponse) other;
    // Unknown bytes are compared as well, so two responses with the same code and tips but
    // different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, which is safe because every field is
    // final; a computed hash of exactly 0 looks like "not cached", so it is recomputed on each
    // call.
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
    // Every part starts with ", ", so replacing the first two characters turns ", err_no=Success"
    // into "EcHomeworkV1CorrectionResponse{err_no=Success}"; with both fields null the text is
    // empty, replace stops at its length and the result is "EcHomeworkV1CorrectionResponse{}".
    return builder.replace(0, 2, "EcHomeworkV1CorrectionResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcHomeworkV1CorrectionResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Builder() {
      // These match DEFAULT_ERR_NO and DEFAULT_ERR_TIPS, so a message built without calling any
      // setter carries Success and empty tips instead of nulls.
      err_no = ErrNo.Success;
      err_tips = "";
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
    public EcHomeworkV1CorrectionResponse build() {
      return new EcHomeworkV1CorrectionResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcHomeworkV1CorrectionResponse extends ProtoAdapter<EcHomeworkV1CorrectionResponse> {
    public ProtoAdapter_EcHomeworkV1CorrectionResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EcHomeworkV1CorrectionResponse.class);
    }

    @Override
    public int encodedSize(EcHomeworkV1CorrectionResponse value) {
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcHomeworkV1CorrectionResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcHomeworkV1CorrectionResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // An enum number this build does not know is kept as an unknown varint under tag 1
              // and does not abort decoding; err_no keeps its prior value (Success if nothing came
              // earlier).
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            builder.err_tips(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Must come after the loop: the token from beginMessage closes this message, and the bytes
      // skipped by readUnknownField are returned for the builder.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcHomeworkV1CorrectionResponse redact(EcHomeworkV1CorrectionResponse value) {
      // No field here is redacted, so this only drops unknown bytes; err_no and err_tips are
      // copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
